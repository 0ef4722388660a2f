/*
 * Serves interstitial ads through the shared native interstitial base class, with OwnNativeHelper
 * supplying the content. On close, the placement's video and audio players are freed before the
 * listener is told.
 */
package com.ralbetec.jalnoren.ad.own.nativehelper;

import android.content.Context;

import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper;
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeInterstitialHelper;
import com.ralbetec.jalnoren.ad.own.nativead.OwnNativeHelper;

public class NativeInterstitialAdHelper extends BaseNativeInterstitialHelper {

    public NativeInterstitialAdHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        // Each call creates a new OwnNativeHelper bound to the given context.
        return new OwnNativeHelper(context);
    }

    @Override
    public void callbackInterstitialClose(AdParam.Base baseParam, IAdListener.InterstitialListener listener) {
        // Both players keyed by getPlacementId are released before the base close callback runs,
        // so listeners see the ad closed only after its media has stopped.
        VideoHelper.getDefault().release(getPlacementId());
        AudioHelper.getDefault().release(getPlacementId());
        super.callbackInterstitialClose(baseParam, listener);
    }
}
