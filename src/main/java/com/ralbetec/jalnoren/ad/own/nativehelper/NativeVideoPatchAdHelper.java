/*
 * Serves video patch ads through the shared native video patch base class, with OwnNativeHelper
 * supplying the ad content. On close, the placement's video and audio players are freed before the
 * listener is told.
 */
package com.ralbetec.jalnoren.ad.own.nativehelper;

import android.content.Context;

import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper;
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeVideoPatchHelper;
import com.ralbetec.jalnoren.ad.own.nativead.OwnNativeHelper;

public class NativeVideoPatchAdHelper extends BaseNativeVideoPatchHelper {

    public NativeVideoPatchAdHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        // Each call creates a new OwnNativeHelper for the given context.
        return new OwnNativeHelper(context);
    }

    @Override
    public void callbackVideoPatchClose(AdParam.Base baseParam, IAdListener.VideoPatchListener listener) {
        // Both media players for this placement are released first, and only then does the base
        // close callback notify the listener.
        VideoHelper.getDefault().release(getPlacementId());
        AudioHelper.getDefault().release(getPlacementId());
        super.callbackVideoPatchClose(baseParam, listener);
    }

}
