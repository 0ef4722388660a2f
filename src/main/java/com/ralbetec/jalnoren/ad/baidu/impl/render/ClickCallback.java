package com.ralbetec.jalnoren.ad.baidu.impl.render;

import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.internal.util.Debouncer;

/** The debounced end of a Baidu ad click: one click reaches the app's listener. */
class ClickCallback implements Debouncer.Callback<Integer> {
    private final IBaseNativeViewListener listener;

    ClickCallback(IBaseNativeViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void call(Integer key) {
        if (listener != null) {
            listener.onAdClick();
        }
    }
}
