package com.ralbetec.jalnoren.ad.csj.adapter.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeSplashHelper;
import com.ralbetec.jalnoren.ad.csj.adapter.CsjNativeFeedHelper;

/** CSJ splash of hybrid type 2: a CSJ feed ad drawn by the app's splash view (second layout). */
public class Hybrid2SplashAdHelper extends BaseNativeSplashHelper {

    public Hybrid2SplashAdHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new CsjNativeFeedHelper(context);
    }
}
