/*
 * Read-only record of one recommend entry. It covers images (remote, button, local copies and QR
 * code) and how to open it: open type, URL, web orientation, system-browser flag, and mini-program
 * type, id and path. It also holds audience and display limits (user type, show count, start and
 * end time), plus a config id and a mark. Every field is private with a getter and no setter, so
 * nothing in this class changes a value after the object is filled.
 */
package com.ralbetec.jalnoren.membercenter.core.bean;

/**
 * A pay-success / mini-program recommend as the member center hands it to the ad plugin.
 */
public class RecommendBean {
    private String mark;
    private int imageType;
    private String image;
    private String buttonImage;
    private String userType;
    private int showNum;
    private String openType;
    private String openUrl;
    /**
     * These two flags are strings, not booleans, so callers must compare or parse the text
     * themselves.
     */
    private String webIsLandscape;
    private String isSystemBrowser;
    private String miniprogramPath;
    private String localImagePath;
    private String localQrCodeImagePath;
    private String configId;
    private int miniType;
    private String miniId;
    private long startTime;
    private long endTime;
    private String qrCodeImage;

    public String getMark() {
        return mark;
    }

    public int getImageType() {
        return imageType;
    }

    public String getImage() {
        return image;
    }

    public String getButtonImage() {
        return buttonImage;
    }

    public String getUserType() {
        return userType;
    }

    public int getShowNum() {
        return showNum;
    }

    public String getOpenType() {
        return openType;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getWebIsLandscape() {
        return webIsLandscape;
    }

    public String getIsSystemBrowser() {
        return isSystemBrowser;
    }

    public String getMiniprogramPath() {
        return miniprogramPath;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public String getLocalQrCodeImagePath() {
        return localQrCodeImagePath;
    }

    public String getConfigId() {
        return configId;
    }

    public int getMiniType() {
        return miniType;
    }

    public String getMiniId() {
        return miniId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getQrCodeImage() {
        return qrCodeImage;
    }
}
