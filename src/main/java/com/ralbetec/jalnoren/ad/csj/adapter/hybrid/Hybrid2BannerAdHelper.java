package com.ralbetec.jalnoren.ad.csj.adapter.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeBannerHelper;
import com.ralbetec.jalnoren.ad.csj.adapter.CsjNativeFeedHelper;

/** CSJ banner of hybrid type 2: a CSJ feed ad drawn by the app's banner view (second layout). */
public class Hybrid2BannerAdHelper extends BaseNativeBannerHelper {

    public Hybrid2BannerAdHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new CsjNativeFeedHelper(context);
    }
}
