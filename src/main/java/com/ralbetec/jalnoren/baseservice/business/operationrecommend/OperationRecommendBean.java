package com.ralbetec.jalnoren.baseservice.business.operationrecommend;

/**
 * One operation recommend entry as the remote config gives it. Times are epoch seconds, 0 for no
 * bound; showNum -1 for no show limit; userType "1" non-members, "2" members, "3" registered
 * today, "4" logged in. The local paths are set once the files are on disk.
 */
public class OperationRecommendBean {
    private String configId;
    private String mark;
    private String image;
    private String qrCodeImage;
    private String openType;
    private String openUrl;
    private String userType;
    private int showNum = -1;
    private long startTime;
    private long endTime;
    private String localImagePath;
    private String localQrCodeImagePath;

    public String getConfigId() {
        return configId;
    }

    public String getMark() {
        return mark;
    }

    public String getImage() {
        return image;
    }

    public String getQrCodeImage() {
        return qrCodeImage;
    }

    public String getOpenType() {
        return openType;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getUserType() {
        return userType;
    }

    public int getShowNum() {
        return showNum;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public String getLocalQrCodeImagePath() {
        return localQrCodeImagePath;
    }

    public void setLocalQrCodeImagePath(String localQrCodeImagePath) {
        this.localQrCodeImagePath = localQrCodeImagePath;
    }
}
