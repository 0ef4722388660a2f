package com.ralbetec.jalnoren.ad.own.internal.bean;

/** Click config of invoke type "OpenExternalApp": a deeplink into another app, else an H5 page. */
public class AdOwnOpenExternalApp {
    public String appKey;
    public String padAppKey;
    public String deeplink;
    public String padDeeplink;
    public String h5Link;
    public String h5LinkTitle;
    /** 0: open through the open provider named by openApp (with its keys). */
    public int openType;
    public String openApp;
    public String openAppKey;
    public String openSecretKey;
}
