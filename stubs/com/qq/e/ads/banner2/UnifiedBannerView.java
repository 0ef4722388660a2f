/* Stand-in for the GDT (Tencent ads) SDK, com.qq.e: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.qq.e.ads.banner2;

import android.content.Context;
import android.widget.FrameLayout;

import com.jalnoren.adsdk.StubAds;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;

/** A banner: loadAD fills it from the slot id; attached to a window it is exposed, a tap is a click. */
public class UnifiedBannerView extends FrameLayout implements IBidding {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Context context, String posId, UnifiedBannerADListener listener) {
        super(context);
        this.posId = posId;
        this.listener = listener;
        setOnClickListener(v -> { if (this.listener != null) this.listener.onADClicked(); });
    }

    public UnifiedBannerView(Context context, String posId) {
        this(context, posId, null);
    }

    public void loadAD() {
        StubAds.post(() -> {
            if (listener == null) return;
            if (StubAds.fills(posId)) listener.onADReceive();
            else listener.onNoAD(new AdError(StubAds.NO_FILL_CODE, StubAds.NO_FILL_MSG));
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) listener.onADExposure();
    }

    public void setRefresh(int seconds) { }
    public int getECPM() { return StubAds.ecpmOf(posId); }
    public void destroy() { if (listener != null) listener.onADClosed(); }
    @Override public void sendWinNotification(int price) { }
    @Override public void sendLossNotification(int price, int reason, String adnId) { }
}
