package com.ralbetec.jalnoren.ad.gdt.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeSplashHelper;
import com.ralbetec.jalnoren.ad.gdt.helper.GdtNativeHelper;

/** GDT splash of hybrid type 2: a GDT native ad drawn by the app's splash view (second layout). */
public class HybridSplashAdV2 extends BaseNativeSplashHelper {

    public HybridSplashAdV2(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new GdtNativeHelper(context);
    }
}
