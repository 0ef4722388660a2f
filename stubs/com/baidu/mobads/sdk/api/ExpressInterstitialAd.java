/* Stand-in for the Baidu ads SDK, com.baidu.mobads.sdk: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.baidu.mobads.sdk.api;

public class ExpressInterstitialAd extends BaiduBidding {
    public ExpressInterstitialAd(String adPlaceId) { super(adPlaceId); }
}
