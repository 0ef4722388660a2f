/* Stand-in for the GDT (Tencent ads) SDK, com.qq.e: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.jalnoren.adsdk.StubAds;
import com.qq.e.comm.pi.IBidding;

public class NativeExpressADView extends FrameLayout implements IBidding {
    private final String posId;

    public NativeExpressADView(Context context, String posId) {
        super(context);
        this.posId = posId;
    }

    public int getECPM() { return StubAds.ecpmOf(posId); }
    public void render() { }
    public void destroy() { }
    @Override public void sendWinNotification(int price) { }
    @Override public void sendLossNotification(int price, int reason, String adnId) { }
}
