package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import java.util.Map;

public interface IClickActionCallback {
    void actionState(int state, Map<String, String> map);

    /**
     * True: the SDK acts at once; false: it reports the state and waits for next()/cancel().
     */
    boolean filterCallback();
}
