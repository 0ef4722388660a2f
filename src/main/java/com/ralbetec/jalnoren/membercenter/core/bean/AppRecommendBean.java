/*
 * Holds one recommended app's display data (key, name, description, icon, logo, image, video link
 * and a default flag), read and written through plain accessors.
 */
package com.ralbetec.jalnoren.membercenter.core.bean;

import android.text.TextUtils;

public class AppRecommendBean {

    /**
     * appKey : baby_top_hero
     * appName : 奥特赛亚
     * appDes : 我的叮当兔妈妈-讲故事,我的叮当兔妈妈-讲故事,我的叮当兔妈妈-讲故事,我的叮当兔妈妈-讲故事
     * isDefault : true
     */

    private String appKey;
    private String appName;
    private String appDes;
    private String appIcon;
    private String appLogo;
    private String image;
    private String videoUrl;
    /**
     * False until setDefault is called.
     */
    private boolean isDefault;

    public String getAppDes() {
        return appDes;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Returns an empty string in place of null or empty, so callers can use the result without a
     * null check; getAppName, getAppIcon and the other plain getters can still return null.
     */
    public String getImage() {
        if (TextUtils.isEmpty(image)) {
            return "";
        }
        return image;
    }

    /**
     * Same null-to-empty rule as getImage.
     */
    public String getVideoUrl() {
        if (TextUtils.isEmpty(videoUrl)) {
            return "";
        }
        return videoUrl;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setAppDes(String appDes) {
        this.appDes = appDes;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Setter named for the boolean property default, matching isDefault.
     */
    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
