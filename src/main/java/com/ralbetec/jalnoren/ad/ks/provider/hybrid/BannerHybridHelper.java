package com.ralbetec.jalnoren.ad.ks.provider.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeBannerHelper;
import com.ralbetec.jalnoren.ad.ks.provider.KsNativeHelper;

/** Kuaishou banner (hybrid type 1): a Kuaishou native ad drawn by the app's banner view. */
public class BannerHybridHelper extends BaseNativeBannerHelper {

    public BannerHybridHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new KsNativeHelper(context);
    }
}
