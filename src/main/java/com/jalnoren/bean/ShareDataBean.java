package com.jalnoren.bean;

import android.text.TextUtils;

/**
 * 分享内容
 */
public class ShareDataBean {
    private String platform;
    private String type;
    private String description;
    private String contentTitle;
    private String imageUrl;
    private String url;
    private String appletUserName;
    private String path;
    private String miniProgramType;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppletUserName() {
        return appletUserName;
    }

    public void setAppletUserName(String appletUserName) {
        this.appletUserName = appletUserName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMiniProgramType() {
        return miniProgramType;
    }

    public void setMiniProgramType(String miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    /**
     * 缺少平台或类型，或没有可分享的内容（链接、图片、文字、小程序路径都为空）
     */
    public boolean isErrorParam() {
        if (TextUtils.isEmpty(platform) || TextUtils.isEmpty(type)) {
            return true;
        }
        return TextUtils.isEmpty(url) && TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(description)
                && TextUtils.isEmpty(path);
    }
}
