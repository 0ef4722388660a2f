package com.ralbetec.jalnoren.ad.core;

/** What a native render reports back: shown, clicked, or failed to render. */
public interface IBaseNativeViewListener {
    void onAdShow();

    void onAdClick();

    void onAdRenderFail(int errorCode, String errorMessage);
}
