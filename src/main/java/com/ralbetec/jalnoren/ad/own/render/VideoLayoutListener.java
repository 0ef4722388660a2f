/*
 * Waits for the video container's first layout pass so the video view and background can be sized
 * from a real width and height. Once the group has a non-zero size, it calls showVideoBackground.
 * Otherwise it logs the size and retries once through VideoLayoutTask after 200 ms. handleVideo
 * registers it only when the video file is cached.
 */
package com.ralbetec.jalnoren.ad.own.render;

import android.graphics.Bitmap;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

public class VideoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final OwnNativeViewRender render;
    final ViewGroup group;
    final Bitmap bitmap;
    final TextureView view;

    VideoLayoutListener(OwnNativeViewRender render, final ViewGroup group, Bitmap bitmap,
                        TextureView view) {
        this.render = render;
        this.group = group;
        this.bitmap = bitmap;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onGlobalLayout()",
                new Class[0], void.class).isSupported) {
            return;
        }
        if (group == null) {
            return;
        }
        if (group.getViewTreeObserver() != null) {
            // The listener is removed on its first callback so later layout passes do not add the
            // video view a second time.
            group.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        if (group.getHeight() != 0 && group.getWidth() != 0) {
            render.showVideoBackground(bitmap, group, view);
        } else {
            LogUtil.iP(render.placementId, () -> {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{group}, null, changeQuickRedirect, true,
                        "a(ViewGroup)", new Class[]{ViewGroup.class}, String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return "handleVideo after onGlobalLayout videoLayout height:" + group.getHeight()
                        + ",width:" + group.getWidth();
            });
            // This is a single delayed retry; VideoLayoutTask does not post again if the size is
            // still zero.
            ThreadHelper.postUiThread(new VideoLayoutTask(this), 200);
        }
    }
}
