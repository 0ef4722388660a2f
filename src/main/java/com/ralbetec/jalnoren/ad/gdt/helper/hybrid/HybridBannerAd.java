package com.ralbetec.jalnoren.ad.gdt.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeBannerHelper;
import com.ralbetec.jalnoren.ad.gdt.helper.GdtNativeHelper;

/** GDT banner of hybrid type 1: a GDT native ad drawn by the app's banner view. */
public class HybridBannerAd extends BaseNativeBannerHelper {

    public HybridBannerAd(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new GdtNativeHelper(context);
    }
}
