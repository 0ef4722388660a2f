/* Stand-in for the GDT (Tencent ads) SDK, com.qq.e: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.jalnoren.adsdk.StubAds;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

/** A reward video: shown, it plays to the end at once (reward, complete), then closes. */
public class RewardVideoAD extends LiteAbstractAD {
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        super(posId);
        this.listener = listener;
    }

    public void loadAD() {
        StubAds.post(() -> {
            if (StubAds.fills(posId)) {
                loaded = true;
                listener.onADLoad();
                listener.onVideoCached();
            } else {
                listener.onError(new AdError(StubAds.NO_FILL_CODE, StubAds.NO_FILL_MSG));
            }
        });
    }

    public boolean hasShown() { return shown; }

    public void showAD(Activity activity) {
        if (!loaded || shown) {
            listener.onError(new AdError(4014, "ad not ready"));
            return;
        }
        shown = true;
        listener.onADShow();
        listener.onADExpose();
        listener.onReward(new HashMap<>());
        listener.onVideoComplete();
        listener.onADClose();
    }
}
