package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

/** A file the ad SDK downloads with the system download manager (type 1: video to cache, 2: audio, 0: an app). */
public class SystemDownloadBean {
    private String url;
    private int type;
    private String title;
    private boolean showNotification;
    private String uniqueId;
    private String name;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public boolean isShowNotification() { return showNotification; }
    public void setShowNotification(boolean show) { this.showNotification = show; }
    /** The key the download is recorded under (the package name of an app). */
    public String getUniqueId() { return uniqueId; }
    public void setUniqueId(String uniqueId) { this.uniqueId = uniqueId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
