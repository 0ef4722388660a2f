/*
 * Per-item handler that the caller drives. It reports show and close, forwards a click, then calls
 * next() or cancel() on a click that is waiting for a decision.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;

public interface IRecommendsAppCallback {
    void onClick(RecommendsBean recommendsBean, IClickActionCallback iClickActionCallback);

    void next();

    void cancel();

    void onShow(RecommendsBean recommendsBean);

    void onClose(RecommendsBean recommendsBean);
}
