/*
 * Holds four flags, for title, description, icon and image, read and written through plain getters
 * and setters.
 */
package com.ralbetec.jalnoren.ad.core;

/** The elements a native ad must have for the app's view (a load without them fails, 50012). */
public class NativeElementLimit {
    private boolean needTitle;
    private boolean needDesc;
    private boolean needIcon;
    private boolean needImage;

    /**
     * Every flag defaults to false, so an instance made by this constructor requires no element.
     */
    public NativeElementLimit() {
    }

    /**
     * Arguments follow field order: title, description, icon, image. new NativeElementLimit(true,
     * false, false, true) asks for a title and an image.
     */
    public NativeElementLimit(boolean needTitle, boolean needDesc, boolean needIcon, boolean needImage) {
        this.needTitle = needTitle;
        this.needDesc = needDesc;
        this.needIcon = needIcon;
        this.needImage = needImage;
    }

    public boolean isNeedTitle() { return needTitle; }
    public void setNeedTitle(boolean needTitle) { this.needTitle = needTitle; }
    public boolean isNeedDesc() { return needDesc; }
    public void setNeedDesc(boolean needDesc) { this.needDesc = needDesc; }
    public boolean isNeedIcon() { return needIcon; }
    public void setNeedIcon(boolean needIcon) { this.needIcon = needIcon; }
    public boolean isNeedImage() { return needImage; }
    public void setNeedImage(boolean needImage) { this.needImage = needImage; }
}
