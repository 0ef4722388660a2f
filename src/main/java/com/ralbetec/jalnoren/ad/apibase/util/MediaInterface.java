package com.ralbetec.jalnoren.ad.apibase.util;

/** What a VideoHelper reports about the video it plays. */
public interface MediaInterface {
    void onPrepared(int width, int height);

    void onUpdated(int percent);

    void onComplete(int duration);

    void onError(int what, int extra);
}
