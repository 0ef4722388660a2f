/*
 * Describes one package download for the system download manager. getType() is fixed to "apk"
 * whatever the fields hold.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

/**
 * A package download handed to the system download manager.
 */
public class SystemDownloadBean {
    public String uniqueId;
    public String name;
    public String url;
    /**
     * Whether the download shows a system notification; it is false unless set.
     */
    public boolean showNotification;

    public String getType() { return "apk"; }
    public String getUniqueId() { return uniqueId; }
    public void setUniqueId(String uniqueId) { this.uniqueId = uniqueId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public boolean isShowNotification() { return showNotification; }
    public void setShowNotification(boolean show) { this.showNotification = show; }
}
