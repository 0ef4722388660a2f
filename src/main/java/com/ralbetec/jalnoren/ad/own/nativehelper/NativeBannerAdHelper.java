/*
 * Serves banner ads through the shared native banner base class. OwnNativeHelper supplies the ad
 * content, and the close path frees the placement's video and audio players.
 */
package com.ralbetec.jalnoren.ad.own.nativehelper;

import android.content.Context;

import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper;
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeBannerHelper;
import com.ralbetec.jalnoren.ad.own.nativead.OwnNativeHelper;

public class NativeBannerAdHelper extends BaseNativeBannerHelper {

    public NativeBannerAdHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        // Each call builds a new OwnNativeHelper for the given context.
        return new OwnNativeHelper(context);
    }

    @Override
    public void callbackBannerClose(AdParam.Base baseParam, IAdListener.BannerListener listener) {
        // Video for this placement is released both before and after the base close callback, and
        // audio only after it. Anything the callback starts on this placement's video player is
        // therefore released too.
        VideoHelper.getDefault().release(getPlacementId());
        super.callbackBannerClose(baseParam, listener);
        VideoHelper.getDefault().release(getPlacementId());
        AudioHelper.getDefault().release(getPlacementId());
    }
}
