package com.ralbetec.jalnoren.ad.core;

/** What a native render reports back: shown, clicked, or failed to render. */
public interface IBaseNativeViewListener {
    void onAdShow();

    void onAdClick();

    void onAdRenderFail(int errorCode, String errorMessage);

    /** A step of the app's own render (1: the image is measured and the view sized). */
    default void onEventCallBack(int event) {
    }
}
