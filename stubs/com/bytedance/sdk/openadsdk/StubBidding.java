/* Stand-in for the CSJ (Pangle) ads SDK, com.bytedance.sdk.openadsdk: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.bytedance.sdk.openadsdk;

import com.jalnoren.adsdk.StubAds;

import java.util.HashMap;
import java.util.Map;

/** The bidding side of every CSJ ad object: its price (eCPM in cents) and the notices it got. */
class StubBidding implements TTClientBidding {
    final String codeId;
    Double price;
    Double winPrice;
    Double lossPrice;

    StubBidding(String codeId) { this.codeId = codeId; }

    @Override public void setPrice(Double p) { price = p; }
    @Override public void win(Double p) { winPrice = p; }
    @Override public void loss(Double p, String reason, String winBidder) { lossPrice = p; }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("price", StubAds.ecpmOf(codeId));
        return map;
    }
}
