/* Stand-in for the GDT (Tencent ads) SDK, com.qq.e: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.jalnoren.adsdk.StubAds;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;

/** Interstitial and full-screen video: shown, it opens and is exposed; close() closes it. */
public class UnifiedInterstitialAD extends LiteAbstractAD {
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;
    private boolean shown;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        super(posId);
        this.listener = listener;
    }

    private void fetch() {
        StubAds.post(() -> {
            if (StubAds.fills(posId)) {
                loaded = true;
                listener.onADReceive();
                listener.onVideoCached();
                listener.onRenderSuccess();
            } else {
                listener.onNoAD(new AdError(StubAds.NO_FILL_CODE, StubAds.NO_FILL_MSG));
            }
        });
    }

    public void loadAD() { fetch(); }
    public void loadFullScreenAD() { fetch(); }
    /**
     * Validity never lapses here, while in GDT an ad also turns invalid once it expires.
     */
    public boolean isValid() { return loaded && !shown; }

    public void show() { open(); }
    public void show(Activity activity) { open(); }
    public void showFullScreenAD(Activity activity) { open(); }

    private void open() {
        if (!isValid()) {
            listener.onRenderFail();
            return;
        }
        shown = true;
        listener.onADOpened();
        listener.onADExposure();
    }

    public void close() {
        if (shown) listener.onADClosed();
    }

    /**
     * Does nothing here, while GDT's destroy releases the ad.
     */
    public void destroy() { }
}
