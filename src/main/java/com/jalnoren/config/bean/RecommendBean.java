/*
 * Holds one recommendation pop-up as a mutable record. Every field has a plain getter, and every
 * field except errorToOpenMiniProgram has a setter. The remote pictures (image, qrCodeImage) and
 * their local copies (localImagePath, localQrCodeImagePath) live in separate fields, and nothing
 * keeps the pairs in step. The two local paths are transient, so serializers that honour the
 * modifier leave them out.
 */
package com.jalnoren.config.bean;

/**
 * One operations recommendation pop-up of the global config ("matrix_Business_Recommend"): where
 * it shows (mark), for whom (userType), how often (showNum, -1 = no cap), its pictures and what a
 * tap opens (openType: mini program, web page, or nothing).
 */
public class RecommendBean {
    private String configId;
    /**
     * Stored as a raw long with no check on unit or order; this class never compares startTime
     * with endTime.
     */
    private long startTime;
    private long endTime;
    private String mark;
    private String userType;
    /**
     * An unset value reads 0, not -1, so a config that lacks this field does not fall into the
     * uncapped case.
     */
    private int showNum;
    private String image;
    private int imageType;
    private String buttonImage;
    private String qrCodeImage;
    private String openType;
    private String openUrl;
    /**
     * A flag carried as a string rather than a boolean; the bean does no parsing, so callers
     * decide which text means yes.
     */
    private String isSystemBrowser;
    private String webIsLandscape;
    /**
     * Reads 0 when unset; the bean gives the number no meaning.
     */
    private int miniType;
    private String miniId;
    private String miniprogramPath;
    /**
     * Has no setter, so it stays false unless the data is filled by writing fields directly.
     */
    private boolean errorToOpenMiniProgram;
    /**
     * Because it is transient, it is null after a config is read back by a serializer that honours
     * the modifier, until setLocalImagePath runs.
     */
    private transient String localImagePath;
    private transient String localQrCodeImagePath;

    public String getConfigId() { return configId; }
    public void setConfigId(String configId) { this.configId = configId; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public String getMark() { return mark; }
    public String getUserType() { return userType; }
    public int getShowNum() { return showNum; }
    public String getImage() { return image; }
    public int getImageType() { return imageType; }
    public String getButtonImage() { return buttonImage; }
    public String getQrCodeImage() { return qrCodeImage; }
    public String getOpenType() { return openType; }
    public String getOpenUrl() { return openUrl; }
    public String getIsSystemBrowser() { return isSystemBrowser; }
    public String getWebIsLandscape() { return webIsLandscape; }
    public int getMiniType() { return miniType; }
    public String getMiniId() { return miniId; }
    public String getMiniprogramPath() { return miniprogramPath; }
    public boolean isErrorToOpenMiniProgram() { return errorToOpenMiniProgram; }
    public String getLocalImagePath() { return localImagePath; }
    public void setLocalImagePath(String path) { this.localImagePath = path; }
    public String getLocalQrCodeImagePath() { return localQrCodeImagePath; }
    public void setLocalQrCodeImagePath(String path) { this.localQrCodeImagePath = path; }
    public void setMark(String mark) { this.mark = mark; }
    public void setUserType(String userType) { this.userType = userType; }
    public void setShowNum(int showNum) { this.showNum = showNum; }
    public void setImage(String image) { this.image = image; }
    public void setImageType(int imageType) { this.imageType = imageType; }
    public void setButtonImage(String buttonImage) { this.buttonImage = buttonImage; }
    public void setQrCodeImage(String qrCodeImage) { this.qrCodeImage = qrCodeImage; }
    public void setOpenType(String openType) { this.openType = openType; }
    public void setOpenUrl(String openUrl) { this.openUrl = openUrl; }
    public void setIsSystemBrowser(String isSystemBrowser) { this.isSystemBrowser = isSystemBrowser; }
    public void setWebIsLandscape(String webIsLandscape) { this.webIsLandscape = webIsLandscape; }
    public void setMiniType(int miniType) { this.miniType = miniType; }
    public void setMiniId(String miniId) { this.miniId = miniId; }
    public void setMiniprogramPath(String miniprogramPath) { this.miniprogramPath = miniprogramPath; }
}
