package com.ralbetec.jalnoren.ad.strategy.config.placement;

/** Native settings of a placement's configValue (times in seconds). */
public class NativeConfig {
    public int showPlaceId;
    public int showClose;
    public int mvFloatFirstTime;
    public int mvFloatShowTime;
    public int fullScreenClick;
}
