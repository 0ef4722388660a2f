package com.ralbetec.jalnoren.ad.core;

/** Told when an open provider could not open the target app. */
public interface IOpenAppCallback {
    void onFailed();
}
