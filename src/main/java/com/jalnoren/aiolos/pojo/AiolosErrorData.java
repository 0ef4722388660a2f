package com.jalnoren.aiolos.pojo;

/**
 * A crash report: the error text with the install's identity and app version.
 */
public class AiolosErrorData {
    public String errorMsg;
    public String deviceId;
    public String appVersion;
    public long time;
}
