package com.ralbetec.jalnoren.ad.core.bean;

/** Settings of the strategy server that hold for every placement. */
public class GlobalParam {
    public static boolean bannerInvalidEnable;
    public static int bannerInvalidMinute;
    /** The server can turn off CSJ's multi-process mode for every app. */
    public static boolean csj_disable_supportMultiProcess;
}
