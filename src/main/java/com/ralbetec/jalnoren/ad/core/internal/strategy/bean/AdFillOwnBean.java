package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

/** The own ad's self config (selfConfigValue JSON). */
public class AdFillOwnBean {
    /** 2: the image is irregular (not a rectangle). */
    public int picType;
    /** 1: the banner stays shown in the rest page. */
    public int isShowBanner;
}
