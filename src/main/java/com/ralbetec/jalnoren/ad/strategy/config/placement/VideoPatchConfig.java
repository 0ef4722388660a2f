package com.ralbetec.jalnoren.ad.strategy.config.placement;

/** Video-patch (pre-roll) settings of a placement's configValue (times in seconds). */
public class VideoPatchConfig {
    public int picShowTime;
    public int picIsSkip;
    public int videoShowTime;
    public int videoIsSkip;
    public int mute;
    public int skipShowTime;
    public int huaweiNativeFullScreenClick;
    public int firstTime;
    public int showScene;
    public int fullViewClick;
}
