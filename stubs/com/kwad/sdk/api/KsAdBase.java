/* Stand-in for the Kuaishou ads SDK, com.kwad.sdk: see com.jalnoren.adsdk.StubAds for how loads answer (numeric slot ids: one ending in 404 has no fill). */
package com.kwad.sdk.api;

import com.jalnoren.adsdk.StubAds;
import com.kwad.sdk.api.model.AdExposureFailedReason;

/** What every Kuaishou ad object offers for bidding: its eCPM and the win/loss reports. */
public abstract class KsAdBase {
    protected final long posId;
    private int bidEcpm = -1;
    private AdExposureFailedReason failedReason;

    protected KsAdBase(long posId) { this.posId = posId; }

    public int getECPM() { return StubAds.ecpmOf(String.valueOf(posId)); }
    public void setBidEcpm(int ecpm) { bidEcpm = ecpm; }
    public void setBidEcpm(long ecpm, long highestLossEcpm) { bidEcpm = (int) ecpm; }
    public void reportAdExposureFailed(int status, AdExposureFailedReason reason) { failedReason = reason; }
    public int getBidEcpm() { return bidEcpm; }
    public AdExposureFailedReason getFailedReason() { return failedReason; }
}
