package com.ralbetec.jalnoren.base;

/**
 * Version of the running app, read from its PackageInfo by BBHelper.
 */
public class BBAppInfo {
    private String versionName;
    private int versionCode;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
