package com.ralbetec.jalnoren.membercenter.core.bean;

/**
 * One self-media entry as the member center keeps it (copied from the ad system's WeMediaData).
 */
public class WeMediaBean {
    private String appKey;
    private String appName;
    private String localImagePath;
    private String jumpMarketPackageName;
    private String places;
    public boolean isCancel;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public String getJumpMarketPackageName() {
        return jumpMarketPackageName;
    }

    public void setJumpMarketPackageName(String jumpMarketPackageName) {
        this.jumpMarketPackageName = jumpMarketPackageName;
    }

    public String getPlaces() {
        return places;
    }

    public void setPlaces(String places) {
        this.places = places;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }
}
