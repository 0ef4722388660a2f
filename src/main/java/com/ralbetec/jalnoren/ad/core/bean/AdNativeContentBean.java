/*
 * A plain holder for one native ad's material: the ten-argument constructor fixes the texts,
 * logos, images, size and SDK object, and setters add the rest, such as video size and length,
 * download details, we-media fields and callbacks. adLogoUrl, sourceLogoUrl, btnText, width and
 * height have no setters, so once an instance exists they cannot change. No method copies or
 * checks what it is given, so lists, maps and callbacks stay shared with the caller.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.ralbetec.jalnoren.ad.core.IMutedCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The material of a native ad: texts, icon, images (or video), the logos of the source, the
 * button, the SDK object behind it and, for app downloads, the app's public details.
 */
public class AdNativeContentBean {
    private String title;
    private String description;
    private String adLogoUrl;
    private String sourceLogoUrl;
    private String icon;
    /**
     * Starts as an empty list, so getImgList is not null on a bean made by either constructor;
     * setImgList(null) can still make it null.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * Kept apart from imgList; it too starts empty, and setReadyImgList stores whatever list it
     * gets, null included.
     */
    private List<String> readyImgList = new ArrayList<>();
    private String btnText;
    private String btnPic;
    private int width;
    private int height;
    /**
     * Typed Object, so readers must cast it to the SDK's own class; nothing here checks its type.
     */
    private Object object;
    private Object ownBean;
    private String brand;
    private boolean downloadApp;
    private AdNativeAppInfo appInfo;
    /**
     * isHasVideo treats only a value above 0 as a video, so 0 and negative values both mean no
     * video.
     */
    private long videoTime;
    private int videoWidth;
    /**
     * Paired with videoWidth; both stay 0 unless set, and nothing here derives them from width and
     * height.
     */
    private int videoHeigth;
    private int materialId;
    private String invokeTypeCode;
    private boolean irregularImage;
    private boolean closeBannerInRest;
    private IMutedCallback mutedCallback;

    /**
     * No initializer, so it is null until setWeMediaMap runs; lookups need a null check first.
     */
    private java.util.Map<String, Object> weMediaMap;
    private IWeMediaClickCallback weMediaClickCallback;

    /** What the app does when a we-media ad is clicked: it runs firstAction to go on, secondAction to stop. */
    public interface IWeMediaClickCallback {
        void actionState(int type, java.util.Map<String, String> param, Runnable firstAction, Runnable secondAction);

        boolean filterCallback();
    }

    /** The we-media ad's own fields (appKey, appName, ...), or null for other sources. */
    public java.util.Map<String, Object> getWeMediaMap() { return weMediaMap; }
    public void setWeMediaMap(java.util.Map<String, Object> weMediaMap) { this.weMediaMap = weMediaMap; }
    public IWeMediaClickCallback getWeMediaClickCallback() { return weMediaClickCallback; }
    public void setWeMediaClickCallback(IWeMediaClickCallback callback) { this.weMediaClickCallback = callback; }

    /**
     * Leaves every field at its default except the two empty image lists; with this constructor
     * adLogoUrl, sourceLogoUrl and btnText stay null and width and height stay 0 for good.
     */
    public AdNativeContentBean() {
    }

    /**
     * Sets only the ten given fields; the rest keep their defaults (0, false, null, empty
     * readyImgList) until their setters run.
     */
    public AdNativeContentBean(String title, String description, String adLogoUrl, String sourceLogoUrl, String icon,
                               List<String> imgList, String btnText, int width, int height, Object object) {
        this.title = title;
        this.description = description;
        this.adLogoUrl = adLogoUrl;
        this.sourceLogoUrl = sourceLogoUrl;
        this.icon = icon;
        // A null imgList keeps the empty default instead of storing null; a non-null list is
        // stored as is, so later changes by the caller show through getImgList.
        if (imgList != null) {
            this.imgList = imgList;
        }
        this.btnText = btnText;
        this.width = width;
        this.height = height;
        this.object = object;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getAdLogoUrl() { return adLogoUrl; }
    public String getSourceLogoUrl() { return sourceLogoUrl; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public List<String> getImgList() { return imgList; }
    public void setImgList(List<String> imgList) { this.imgList = imgList; }
    /** Images already downloaded to local files (own ads pre-download theirs). */
    public List<String> getReadyImgList() { return readyImgList; }
    public void setReadyImgList(List<String> list) { this.readyImgList = list; }
    public String getBtnText() { return btnText; }
    public String getBtnPic() { return btnPic; }
    public void setBtnPic(String btnPic) { this.btnPic = btnPic; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public Object getObject() { return object; }
    public void setObject(Object object) { this.object = object; }
    public Object getOwnBean() { return ownBean; }
    public void setOwnBean(Object ownBean) { this.ownBean = ownBean; }
    public String getBrand() { return brand; }
    public void setBrand(String brand) { this.brand = brand; }
    public boolean isDownloadApp() { return downloadApp; }
    public void setDownloadApp(boolean downloadApp) { this.downloadApp = downloadApp; }
    public AdNativeAppInfo getAppInfo() { return appInfo; }
    public void setAppInfo(AdNativeAppInfo appInfo) { this.appInfo = appInfo; }
    public long getVideoTime() { return videoTime; }
    public void setVideoTime(long videoTime) { this.videoTime = videoTime; }
    public int getVideoWidth() { return videoWidth; }
    public void setVideoWidth(int videoWidth) { this.videoWidth = videoWidth; }
    public int getVideoHeigth() { return videoHeigth; }
    public void setVideoHeigth(int videoHeigth) { this.videoHeigth = videoHeigth; }
    /** A video ad (its duration is known). */
    public boolean isHasVideo() { return videoTime > 0; }
    public int getMaterialId() { return materialId; }
    public void setMaterialId(int materialId) { this.materialId = materialId; }
    public String getInvokeTypeCode() { return invokeTypeCode; }
    public void setInvokeTypeCode(String invokeTypeCode) { this.invokeTypeCode = invokeTypeCode; }
    public boolean isIrregularImage() { return irregularImage; }
    public void setIrregularImage(boolean irregularImage) { this.irregularImage = irregularImage; }
    public boolean isCloseBannerInRest() { return closeBannerInRest; }
    public void setCloseBannerInRest(boolean close) { this.closeBannerInRest = close; }
    public IMutedCallback getMutedCallback() { return mutedCallback; }
    public void setMutedCallback(IMutedCallback mutedCallback) { this.mutedCallback = mutedCallback; }
}
