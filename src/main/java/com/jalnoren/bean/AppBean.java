/*
 * Pairs an app key with a time, both as plain strings; the bean does no parsing, so the time's
 * format is up to whoever fills it.
 */
package com.jalnoren.bean;

/**
 * 一条应用运行记录：包名和时间
 */
public class AppBean {
    private String appKey;
    private String time;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
