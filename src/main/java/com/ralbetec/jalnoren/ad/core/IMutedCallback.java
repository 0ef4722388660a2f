package com.ralbetec.jalnoren.ad.core;

/** Tells the app whether the video of a shown native ad plays muted. */
public interface IMutedCallback {
    boolean isMuted();
}
