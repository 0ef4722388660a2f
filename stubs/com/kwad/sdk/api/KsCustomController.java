/* Stand-in for the Kuaishou ads SDK, com.kwad.sdk: see com.jalnoren.adsdk.StubAds for how loads answer (numeric slot ids: one ending in 404 has no fill). */
package com.kwad.sdk.api;

public abstract class KsCustomController {
    public boolean canReadLocation() { return true; }
    public boolean canUsePhoneState() { return true; }
    public boolean canUseOaid() { return true; }
    public boolean canUseMacAddress() { return true; }
    public boolean canReadInstalledPackages() { return true; }
    public boolean canUseStoragePermission() { return true; }
    public boolean canUseNetworkState() { return true; }
    public String getImei() { return ""; }
    public String[] getImeis() { return new String[0]; }
    public String getAndroidId() { return ""; }
    public String getOaid() { return ""; }
    public String getMacAddress() { return ""; }
}
