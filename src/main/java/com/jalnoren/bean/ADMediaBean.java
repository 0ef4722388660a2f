/*
 * Holds one ad or we-media item as a plain mutable record. Every field keeps its Java default
 * until its setter runs: null for the strings and the callback, 0 for audioTime, and false for the
 * two flags. Each getter hands back exactly what was stored, with no checks or conversion. The
 * bean never calls the click callback; it only carries it to the code that shows the item.
 */
package com.jalnoren.bean;

import com.jalnoren.interfaces.IWeMediaClickCallback;

/**
 * 广告/自媒体素材
 */
public class ADMediaBean {
    private String adType;
    private String appKey;
    private String image;
    /**
     * Kept apart from image: setting one neither fills nor clears the other, so a reader that
     * wants the local copy must check this field itself.
     */
    private String localImagePath;
    private String title;
    private String btnText;
    private String openType;
    private String donwloadType;
    /**
     * Reads 0 when no setter has run, so 0 cannot be told apart from an unset value.
     */
    private int audioTime;
    private boolean downloadApp;
    private boolean closeBannerInRest;
    /**
     * Held as a strong reference for as long as the bean lives; setting null drops it.
     */
    private IWeMediaClickCallback iWeMediaClickCallback;

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getDonwloadType() {
        return donwloadType;
    }

    public void setDonwloadType(String donwloadType) {
        this.donwloadType = donwloadType;
    }

    public int getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(int audioTime) {
        this.audioTime = audioTime;
    }

    public boolean isDownloadApp() {
        return downloadApp;
    }

    public void setDownloadApp(boolean downloadApp) {
        this.downloadApp = downloadApp;
    }

    public boolean isCloseBannerInRest() {
        return closeBannerInRest;
    }

    public void setCloseBannerInRest(boolean closeBannerInRest) {
        this.closeBannerInRest = closeBannerInRest;
    }

    public IWeMediaClickCallback getIWeMediaClickCallback() {
        return iWeMediaClickCallback;
    }

    public void setIWeMediaClickCallback(IWeMediaClickCallback iWeMediaClickCallback) {
        this.iWeMediaClickCallback = iWeMediaClickCallback;
    }
}
