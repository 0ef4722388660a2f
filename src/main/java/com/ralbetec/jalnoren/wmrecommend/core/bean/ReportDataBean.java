package com.ralbetec.jalnoren.wmrecommend.core.bean;

/**
 * The summed counts of one item (keyed by RecommendsBean.getStatsKey()) waiting to be uploaded.
 */
public class ReportDataBean {
    public String statsKey;
    public int placeID;
    public int appID;
    public int recommendID;
    public int materialID;
    public int algorithmID;
    public String areaCode;
    public String botID;
    public int view;
    public int click;
    public int launch;
    public int market;
    public int afterLaunch;
    public int install;
    public int download;
    public int cancel;
}
