/* Stand-in for the GDT (Tencent ads) SDK, com.qq.e: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.qq.e.comm.managers.status;

public class SDKStatus {
    public static String getSDKVersion() { return "stub-4.0"; }
}
