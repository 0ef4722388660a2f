/* Stand-in for the GDT (Tencent ads) SDK, com.qq.e: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.qq.e.ads;

import com.jalnoren.adsdk.StubAds;
import com.qq.e.comm.pi.IBidding;

/** Base of the GDT ad objects: the slot id, its eCPM and the bidding notices sent to it. */
public abstract class LiteAbstractAD implements IBidding {
    protected final String posId;
    private int winPrice = -1;
    private int lossPrice = -1;
    private int lossReason = -1;

    protected LiteAbstractAD(String posId) {
        this.posId = posId;
    }

    public int getECPM() { return StubAds.ecpmOf(posId); }
    public String getECPMLevel() { return String.valueOf(getECPM()); }

    @Override
    public void sendWinNotification(int price) { winPrice = price; }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
        lossPrice = price;
        lossReason = reason;
    }

    public int getWinPrice() { return winPrice; }
    public int getLossPrice() { return lossPrice; }
    public int getLossReason() { return lossReason; }
}
