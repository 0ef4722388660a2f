package com.ralbetec.jalnoren.ad.ks.provider.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeInterstitialHelper;
import com.ralbetec.jalnoren.ad.ks.provider.KsNativeHelper;

/** Kuaishou interstitial of hybrid type 1: a Kuaishou native ad drawn by the app's interstitial view. */
public class InterstitialHybridHelper extends BaseNativeInterstitialHelper {

    public InterstitialHybridHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new KsNativeHelper(context);
    }
}
