package com.ralbetec.jalnoren.ad.gdt.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeVideoPatchHelper;
import com.ralbetec.jalnoren.ad.gdt.helper.GdtNativeHelper;

/** GDT video patch of hybrid type 1: a GDT native ad drawn by the app's video-patch view. */
public class HybridVideoPatchAd extends BaseNativeVideoPatchHelper {

    public HybridVideoPatchAd(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new GdtNativeHelper(context);
    }
}
