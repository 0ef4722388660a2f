/*
 * Wraps a loaded native ad's source, id, mode and content bean. The content is replaced as a
 * whole, either by wrapping a raw ad object or by rebuilding it from separate text and image
 * fields.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.ralbetec.jalnoren.ad.core.AdProviderType;

import java.util.List;

/**
 * One loaded native ad as the app sees it: source, unit id, display mode (1 image, 3 group
 * image, 4 video ...) and its material.
 */
public class AdNativeBean {
    private AdProviderType adProviderType;
    private String adId;
    private int mode;
    private AdNativeContentBean content;

    public AdNativeBean() {
    }

    /**
     * Only the content's object is set here; adId stays null and mode stays 0 until their setters
     * run.
     */
    public AdNativeBean(AdProviderType adProviderType, Object adObject) {
        this.adProviderType = adProviderType;
        this.content = new AdNativeContentBean();
        this.content.setObject(adObject);
    }

    public AdProviderType getAdProviderType() { return adProviderType; }
    public void setAdProviderType(AdProviderType type) { this.adProviderType = type; }
    public String getAdId() { return adId; }
    public void setAdId(String adId) { this.adId = adId; }
    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
    public AdNativeContentBean getContent() { return content; }
    public void setContent(AdNativeContentBean content) { this.content = content; }

    public void setContentBean(String title, String desc, String source, String icon, List<String> imgList,
                               String btnText, int width, int height, Object object) {
        // This overload puts source into the slot the other overload fills with adLogoUrl, and
        // puts an empty string in the sourceLogoUrl slot.
        this.content = new AdNativeContentBean(title, desc, source, "", icon, imgList, btnText, width, height, object);
    }

    public void setContentBean(String title, String desc, String adLogoUrl, String sourceLogoUrl, String icon,
                               List<String> imgList, String btnText, int width, int height, Object object) {
        // A new content bean replaces the old one, so an object stored earlier by the two-argument
        // constructor is lost unless it is passed again as object.
        this.content = new AdNativeContentBean(title, desc, adLogoUrl, sourceLogoUrl, icon, imgList, btnText, width, height, object);
    }

    @Override
    public String toString() {
        // The title is included only when content is set; a null content leaves it out instead of
        // throwing.
        return "AdNativeBean{" + adProviderType + ", adId=" + adId + ", mode=" + mode
                + (content == null ? "" : ", title=" + content.getTitle()) + "}";
    }
}
