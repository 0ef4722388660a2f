package com.ralbetec.jalnoren.ad.ks.provider.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeSplashHelper;
import com.ralbetec.jalnoren.ad.ks.provider.KsNativeHelper;

/** Kuaishou splash of hybrid type 1: a Kuaishou native ad drawn by the app's splash view. */
public class SplashHybridHelper extends BaseNativeSplashHelper {

    public SplashHybridHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new KsNativeHelper(context);
    }
}
