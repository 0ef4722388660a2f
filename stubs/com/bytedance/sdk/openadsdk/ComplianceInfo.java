/* Stand-in for the CSJ (Pangle) ads SDK, com.bytedance.sdk.openadsdk: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.bytedance.sdk.openadsdk;

import com.jalnoren.adsdk.StubAds;

public class ComplianceInfo {
    private final String codeId;

    public ComplianceInfo(String codeId) { this.codeId = codeId; }

    /**
     * Fixed or built from the code id; the CSJ SDK gives the advertised app's.
     */
    public String getAppName() { return "App " + codeId; }
    public String getDeveloperName() { return "Stub developer"; }
    public String getAppVersion() { return "1.0"; }
    public String getPermissionUrl() { return StubAds.url("csj/" + codeId + "/permission"); }
    public String getPrivacyUrl() { return StubAds.url("csj/" + codeId + "/privacy"); }
    public String getFunctionDescUrl() { return StubAds.url("csj/" + codeId + "/desc"); }
}
