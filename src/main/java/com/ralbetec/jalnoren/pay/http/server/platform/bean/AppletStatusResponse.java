/*
 * Response holding two strings, status and info. Unlike the other responses in this package, it
 * does not extend PlatformResponse.
 */
package com.ralbetec.jalnoren.pay.http.server.platform.bean;

public class AppletStatusResponse {
    /**
     * Status is kept as a raw string; nothing here compares it to known values.
     */
    private String status;
    private String info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return "AppletStatusResponse{status=" + status + ", info=" + info + "}";
    }
}
