package com.ralbetec.jalnoren.ad.csj.adapter.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeSplashHelper;
import com.ralbetec.jalnoren.ad.csj.adapter.CsjNativeFeedHelper;

/** CSJ splash of hybrid type 1: a CSJ feed ad drawn by the app's splash view. */
public class HybridSplashAdHelper extends BaseNativeSplashHelper {

    public HybridSplashAdHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new CsjNativeFeedHelper(context);
    }
}
