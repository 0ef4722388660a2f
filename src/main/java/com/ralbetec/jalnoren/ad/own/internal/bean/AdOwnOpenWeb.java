package com.ralbetec.jalnoren.ad.own.internal.bean;

/** Click config of invoke type "OpenWeb". */
public class AdOwnOpenWeb {
    public String link;
    public String title;
    public int isLandscape;
    public int isShowTitle;
    /** 1: try the system browser first. */
    public int isSystemBrowser;
}
