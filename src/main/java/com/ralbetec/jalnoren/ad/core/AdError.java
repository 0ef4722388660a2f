package com.ralbetec.jalnoren.ad.core;

/**
 * An error of the ad core: the core's code (see AdErrorFactory), the ad source's own code and
 * a message.
 */
public class AdError {
    private String code;
    private String platformCode;
    private String message;

    public AdError(String code, String platformCode, String message) {
        this.code = code;
        this.platformCode = platformCode;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getMessage() {
        return message;
    }

    /** Takes over code, platform code and message of another error. */
    public void copy(AdError other) {
        if (other == null) {
            return;
        }
        this.code = other.code;
        this.platformCode = other.platformCode;
        this.message = other.message;
    }

    /** One-line description used by logs and tracking. */
    public String printStackTrace() {
        return "code:" + code + (platformCode == null ? "" : ",platformCode:" + platformCode)
                + (message == null ? "" : ",msg:" + message);
    }

    @Override
    public String toString() {
        return printStackTrace();
    }
}
