package com.ralbetec.jalnoren.ad.core;

import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;

/**
 * The app's own view for a native ad: given the loaded bean, it builds its views into the
 * container and reports show, click and render failure to the listener.
 */
public abstract class BaseNativeView {

    public void showNative(AdParam.Native param, AdNativeBean nativeBean, ViewGroup container,
                           IBaseNativeViewListener listener) {
    }
}
