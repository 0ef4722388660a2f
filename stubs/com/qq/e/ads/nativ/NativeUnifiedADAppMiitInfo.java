/* Stand-in for the GDT (Tencent ads) SDK, com.qq.e: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.qq.e.ads.nativ;

import com.jalnoren.adsdk.StubAds;

/** The download app's public details (name, author, version, privacy and permission pages). */
public class NativeUnifiedADAppMiitInfo {
    private final String posId;

    public NativeUnifiedADAppMiitInfo(String posId) { this.posId = posId; }

    public String getAppName() { return "App " + posId; }
    public String getAuthorName() { return "Stub developer"; }
    public long getPackageSizeBytes() { return 1024L * 1024L; }
    public String getPermissionsUrl() { return StubAds.url("app/" + posId + "/permissions"); }
    public String getPrivacyAgreement() { return StubAds.url("app/" + posId + "/privacy"); }
    public String getVersionName() { return "1.0"; }
    public String getDescriptionUrl() { return StubAds.url("app/" + posId + "/desc"); }
}
