/* Stand-in for the GDT (Tencent ads) SDK, com.qq.e: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.qq.e.ads.nativ;

/** The download app's public details (name, author, version, privacy and permission pages). */
public class NativeUnifiedADAppMiitInfo {
    private final String posId;

    public NativeUnifiedADAppMiitInfo(String posId) { this.posId = posId; }

    public String getAppName() { return "App " + posId; }
    public String getAuthorName() { return "Stub developer"; }
    public long getPackageSizeBytes() { return 1024L * 1024L; }
    public String getPermissionsUrl() { return "http://127.0.0.1/app/" + posId + "/permissions"; }
    public String getPrivacyAgreement() { return "http://127.0.0.1/app/" + posId + "/privacy"; }
    public String getVersionName() { return "1.0"; }
    public String getDescriptionUrl() { return "http://127.0.0.1/app/" + posId + "/desc"; }
}
