package com.ralbetec.jalnoren.wmrecommend.core.bean;

/**
 * A package entry of an app; OSType 2 is Android.
 */
public class RecommendsApkData {
    public int OSType;
    public String downloadUrl;

    public int getOSType() { return OSType; }
    public String getDownloadUrl() { return downloadUrl; }
}
