package com.ralbetec.jalnoren.ad.strategy.config.placement;

/** Splash settings of a placement's configValue (times in seconds). */
public class SplashConfig {
    public int timeOut;
    public int huaweiNativeFullScreenClick;
    public int arouseTime;
    public int fullScreenClick;
    public int fillStyle;
    public int arouseLoadTimeout;
    public int clickButtonType;
}
