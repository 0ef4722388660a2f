package com.ralbetec.jalnoren.ad.csj.adapter.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeInterstitialHelper;
import com.ralbetec.jalnoren.ad.csj.adapter.CsjNativeFeedHelper;

/** CSJ interstitial of hybrid type 1: a CSJ feed ad drawn by the app's interstitial view. */
public class HybridInterstitialAdHelper extends BaseNativeInterstitialHelper {

    public HybridInterstitialAdHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new CsjNativeFeedHelper(context);
    }
}
