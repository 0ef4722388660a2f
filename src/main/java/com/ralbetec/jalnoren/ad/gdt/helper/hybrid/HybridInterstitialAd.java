package com.ralbetec.jalnoren.ad.gdt.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeInterstitialHelper;
import com.ralbetec.jalnoren.ad.gdt.helper.GdtNativeHelper;

/** GDT interstitial of hybrid type 1: a GDT native ad drawn by the app's interstitial view. */
public class HybridInterstitialAd extends BaseNativeInterstitialHelper {

    public HybridInterstitialAd(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new GdtNativeHelper(context);
    }
}
