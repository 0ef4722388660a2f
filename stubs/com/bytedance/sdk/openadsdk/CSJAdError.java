/* Stand-in for the CSJ (Pangle) ads SDK, com.bytedance.sdk.openadsdk: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() { return code; }
    public String getMsg() { return msg; }
}
