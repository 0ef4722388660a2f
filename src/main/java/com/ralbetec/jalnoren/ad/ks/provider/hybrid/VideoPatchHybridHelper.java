package com.ralbetec.jalnoren.ad.ks.provider.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeVideoPatchHelper;
import com.ralbetec.jalnoren.ad.ks.provider.KsNativeHelper;

/** Kuaishou video patch (hybrid type 1): a Kuaishou native ad drawn by the app's video-patch view. */
public class VideoPatchHybridHelper extends BaseNativeVideoPatchHelper {

    public VideoPatchHybridHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new KsNativeHelper(context);
    }
}
