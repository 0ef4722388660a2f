/*
 * Holds an apk's download address, app key and short name, fixed at construction, and copies them
 * into an OpenAppBean, with the short name going into appName.
 */
package com.jalnoren.utils.downloadutils;

import com.jalnoren.bean.OpenAppBean;

/**
 * An apk a route asks to download with the system's download manager.
 */
public class SystemDownloadInfo {
    private final String url;
    private final String appKey;
    private final String shortName;

    public SystemDownloadInfo(String url, String appKey, String shortName) {
        this.url = url;
        this.appKey = appKey;
        this.shortName = shortName;
    }

    /**
     * Each call builds a new bean, so a caller can change it without touching this object.
     */
    public OpenAppBean getOpenAppBean() {
        OpenAppBean bean = new OpenAppBean();
        bean.url = url;
        bean.appKey = appKey;
        bean.appName = shortName;
        return bean;
    }
}
