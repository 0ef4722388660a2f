/*
 * Serves splash ads through the shared native splash base class, with OwnNativeHelper supplying
 * the ad content. On close, the placement's video and audio players are released first.
 */
package com.ralbetec.jalnoren.ad.own.nativehelper;

import android.content.Context;

import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper;
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeSplashHelper;
import com.ralbetec.jalnoren.ad.own.nativead.OwnNativeHelper;

public class NativeSplashAdHelper extends BaseNativeSplashHelper {

    public NativeSplashAdHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        // Each call creates a new OwnNativeHelper for the given context.
        return new OwnNativeHelper(context);
    }

    @Override
    public void callbackSplashClose(AdParam.Base baseParam, IAdListener.SplashListener listener) {
        // Video and audio keyed by getPlacementId are released before the base close callback. The
        // listener is therefore notified only after the splash's media has been freed.
        VideoHelper.getDefault().release(getPlacementId());
        AudioHelper.getDefault().release(getPlacementId());
        super.callbackSplashClose(baseParam, listener);
    }
}
