/* Stand-in for the Baidu ads SDK, com.baidu.mobads.sdk: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.baidu.mobads.sdk.api;

import com.jalnoren.adsdk.StubAds;

/** The bidding side of every Baidu ad object: its eCPM level and the notices it got. */
public abstract class BaiduBidding {
    protected final String adPlaceId;
    private String winPrice;
    private int lossCode = -1;

    protected BaiduBidding(String adPlaceId) { this.adPlaceId = adPlaceId; }

    public String getECPMLevel() { return String.valueOf(StubAds.ecpmOf(adPlaceId)); }
    public void biddingSuccess(String price) { winPrice = price; }
    public void biddingFail(String reason) { lossCode = 0; }
    public void biddingFail(int reason) { lossCode = reason; }
    public String getWinPrice() { return winPrice; }
    public int getLossCode() { return lossCode; }
}
