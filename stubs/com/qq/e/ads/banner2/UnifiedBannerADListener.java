/* Stand-in for the GDT (Tencent ads) SDK, com.qq.e: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError error);
    void onADReceive();
    void onADExposure();
    void onADClosed();
    void onADClicked();
    void onADLeftApplication();
}
