package com.ralbetec.jalnoren.ad.csj.adapter.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeBannerHelper;
import com.ralbetec.jalnoren.ad.csj.adapter.CsjNativeFeedHelper;

/** CSJ banner of hybrid type 1: a CSJ feed ad drawn by the app's banner view. */
public class HybridBannerAdHelper extends BaseNativeBannerHelper {

    public HybridBannerAdHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new CsjNativeFeedHelper(context);
    }
}
