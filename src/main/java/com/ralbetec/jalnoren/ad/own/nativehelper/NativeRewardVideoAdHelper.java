/*
 * Serves reward video ads through the shared native reward video base class, with OwnNativeHelper
 * supplying the content. The close path frees the placement's video and audio players. mute
 * forwards to the native helper.
 */
package com.ralbetec.jalnoren.ad.own.nativehelper;

import android.content.Context;

import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper;
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeRewardVideoHelper;
import com.ralbetec.jalnoren.ad.own.nativead.OwnNativeHelper;

public class NativeRewardVideoAdHelper extends BaseNativeRewardVideoHelper {

    public NativeRewardVideoAdHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        // Each call creates a new OwnNativeHelper bound to the given context.
        return new OwnNativeHelper(context);
    }

    @Override
    public void callbackRewardVideoClose(AdParam.Base baseParam, IAdListener.RewardVideoListener listener) {
        // Unlike the other close hooks here, the base callback runs first, and the placement's
        // video and audio are released after it returns.
        super.callbackRewardVideoClose(baseParam, listener);
        VideoHelper.getDefault().release(getPlacementId());
        AudioHelper.getDefault().release(getPlacementId());
    }

    @Override
    public void mute() {
        // The cast holds because getNativeHelper returns an OwnNativeHelper. A null mHelper makes
        // mute a no-op.
        if (mHelper != null) {
            ((OwnNativeHelper) mHelper).muteVideo();
        }
    }
}
