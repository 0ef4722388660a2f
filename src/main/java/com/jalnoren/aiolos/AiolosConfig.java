package com.jalnoren.aiolos;

/**
 * Settings and the identity of this install, shared by the Aiolos classes.
 */
public class AiolosConfig {
    public static String deviceId = "";
    public static String idType = "";
    public static String oaid = "";
    public static String defaultOaid = "";
    public static String devType = "phone";
    public static String systemType = "android";
    public static String appVersion = "";
    public static String appKey = "";
    public static String channel = "";
    public static boolean isCrashCatchEnabled = true;
    public static boolean isUseLegacyIdEnabled = false;

    private static final AiolosConfig CONFIG = new AiolosConfig();
    private boolean enCodeRequestData = true;

    public static AiolosConfig getConfig() {
        return CONFIG;
    }

    /** Whether requests and answers of the stats server are coded (see crypto.ResponseDecoder). */
    public boolean isEnCodeRequestData() {
        return enCodeRequestData;
    }

    public void setEnCodeRequestData(boolean enCodeRequestData) {
        this.enCodeRequestData = enCodeRequestData;
    }
}
