/*
 * Holds the device description as independent fields with getter/setter pairs and no checks,
 * defaults or derived values; each field is null until its setter runs, and whatever is set, null
 * or empty included, is returned unchanged.
 */
package com.jalnoren.aiolos.pojo;

/**
 * The device description sent with the stats.
 */
public class DevBean {
    /**
     * The id fields here are plain strings; this class neither produces nor checks them, so
     * whoever fills the bean sets their format.
     */
    private String devid;
    private String bid;
    private String brand;
    private String devType;
    private String systemType;
    /**
     * systemVersion and resolution are held as text, so any numeric comparison must parse them
     * first.
     */
    private String systemVersion;
    private String resolution;
    private String language;
    private String bitmapid;
    /**
     * mac, androidid and oaid can each be left unset on their own, so a reader must handle null
     * for any of them.
     */
    private String mac;
    private String androidid;
    private String oaid;

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getBitmapid() {
        return bitmapid;
    }

    public void setBitmapid(String bitmapid) {
        this.bitmapid = bitmapid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getAndroidid() {
        return androidid;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }


}
