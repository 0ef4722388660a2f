/*
 * Describes one configured entry from the strategy backend and how to open it, as a web page or as
 * a mini program. isOpenWebView decides which, and performClick passes the whole bean to
 * ConfigStrategyDispatcher.dispatch to act on it.
 */
package com.ralbetec.jalnoren.membercenter.core.bean;

import android.text.TextUtils;

import com.ralbetec.jalnoren.membercenter.core.manager.ConfigStrategyDispatcher;

/**
 * 策略后台对象
 */
public class ConfigStrategyBean {

    /**
     * configId : 129
     * place : 1.3 【Media】填充未知位 【Media】增加全局唯一键：Title
     * openType : h5_h
     * miniType : 2
     */
    private String configId;
    private String place;
    private String openType;
    /**
     * An int field, so an unset value reads as 0.
     */
    private int miniType;
    private String miniId;
    private String url;

    public String getConfigId() {
        return configId;
    }

    public String getMiniId() {
        return miniId;
    }

    public int getMiniType() {
        return miniType;
    }

    public String getOpenType() {
        return openType;
    }

    public String getPlace() {
        return place;
    }

    public String getUrl() {
        return url;
    }

    /**
     * @return true 表示打开H5，否则打开小程序
     */
    public boolean isOpenWebView() {
        // True only for exact matches of "h5_h" or "h5_v"; TextUtils.equals is null-safe, so a
        // null or any other openType returns false and selects the mini-program path. It calls
        // getOpenType() rather than the field, so a subclass override applies.
        return TextUtils.equals(getOpenType(), "h5_h") ||
                TextUtils.equals(getOpenType(), "h5_v");
    }

    public void performClick() {
        ConfigStrategyDispatcher.dispatch(this);
    }


    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public void setMiniId(String miniId) {
        this.miniId = miniId;
    }

    public void setMiniType(int miniType) {
        this.miniType = miniType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
