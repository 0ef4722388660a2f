package com.ralbetec.jalnoren.ad.strategy.config.placement;

/** Interstitial settings of a placement's configValue (times in seconds). */
public class InterstitialConfig {
    public int timeOut;
    public int autoClose;
    public int huaweiNativeFullScreenClick;
    public int firstTime;
    public int fullViewClick;
}
