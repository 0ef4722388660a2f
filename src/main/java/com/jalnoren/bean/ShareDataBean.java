package com.jalnoren.bean;

import android.text.TextUtils;

/**
 * What a route asks to share: to which platform, as which type, and the content (title, text, image,
 * link, or a mini program by appletUserName and path).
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

    /** A share needs a platform and something to share: a text, an image, a link or a mini program. */
    public boolean isErrorParam() {
        return TextUtils.isEmpty(platform)
                || (TextUtils.isEmpty(description) && TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(url) && TextUtils.isEmpty(appletUserName));
    }

    public void setPlatform(String platform) { this.platform = platform; }
    public void setType(String type) { this.type = type; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getContentTitle() { return contentTitle; }
    public void setContentTitle(String contentTitle) { this.contentTitle = contentTitle; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public void setAppletUserName(String appletUserName) { this.appletUserName = appletUserName; }
    public void setPath(String path) { this.path = path; }
    public void setMiniProgramType(String miniProgramType) { this.miniProgramType = miniProgramType; }
}
