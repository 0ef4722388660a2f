/* Stand-in for the GDT (Tencent ads) SDK, com.qq.e: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default, NOConfirm
}
