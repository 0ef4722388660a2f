package com.ralbetec.jalnoren.ad.own.internal.bean;

/** Click config of invoke type "DownLoadApp": the app to download (phone and pad pair). */
public class AdOwnDownloadApp {
    public String title;
    public String appKey;
    public String link;
    public String padAppKey;
    public String padLink;
    /** 1: download directly (with a confirm dialog); else open the market. */
    public int isDirectDownload;
    /** 1: an app of the app's maker (own stats are kept for it). */
    public int isSelfProduct;
}
