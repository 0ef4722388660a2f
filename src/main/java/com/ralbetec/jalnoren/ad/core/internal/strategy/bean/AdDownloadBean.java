package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

/** A download the ad SDK started with the system download manager (one row of the download table). */
public class AdDownloadBean {
    public long downloadId;
    /** 1: video material, 2: audio material, 0: app. */
    public int type;
    public String uniqueId;
    public String url;
    public String path;
    public String name;
}
