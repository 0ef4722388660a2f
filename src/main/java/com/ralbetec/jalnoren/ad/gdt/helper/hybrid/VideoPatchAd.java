package com.ralbetec.jalnoren.ad.gdt.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeVideoPatchHelper;
import com.ralbetec.jalnoren.ad.gdt.helper.GdtNativeHelper;

/** GDT video patch (any hybrid type but 1): GDT has no pre-roll format, so its native ad is drawn by the app's video-patch view. */
public class VideoPatchAd extends BaseNativeVideoPatchHelper {

    public VideoPatchAd(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new GdtNativeHelper(context);
    }
}
