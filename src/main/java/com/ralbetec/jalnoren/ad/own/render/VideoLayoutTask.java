/*
 * Delayed retry posted by VideoLayoutListener when the container had no size on its first layout
 * callback. It reads the listener's group, bitmap and video view, and calls showVideoBackground if
 * the group now has both dimensions. Otherwise it only logs the sizes, so showVideoBackground is
 * not called and the video view is not added.
 */
package com.ralbetec.jalnoren.ad.own.render;

import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

public class VideoLayoutTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    final VideoLayoutListener listener;

    VideoLayoutTask(VideoLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0],
                void.class).isSupported) {
            return;
        }
        if (listener.group == null) {
            return;
        }
        // Both sides must be non-zero, because the aspect fit divides the container width by its
        // height.
        if (listener.group.getHeight() != 0 && listener.group.getWidth() != 0) {
            listener.render.showVideoBackground(listener.bitmap, listener.group, listener.view);
        } else {
            LogUtil.iP(listener.render.placementId, () -> {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{listener.group}, null, changeQuickRedirect, true,
                        "a(ViewGroup)", new Class[]{ViewGroup.class}, String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return "handleVideo after postUiThread videoLayout height:" + listener.group.getHeight()
                        + ",width:" + listener.group.getWidth();
            });
        }
    }
}
