/*
 * Receives the host's parent-check result for one click made through OwnClickListener. A
 * successful confirm forwards the stored render, context, data and bean to recordClick. A failed
 * confirm, a dismiss or a cancel resumes the paused controller instead. Dismiss and cancel also
 * restart the placement's VideoHelper video.
 */
package com.ralbetec.jalnoren.ad.own.render;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.core.AdConfig;

public class ParentCheckCallback implements AdConfig.IDialogCallBack {

    public static ChangeQuickRedirect changeQuickRedirect;

    final OwnClickListener clickListener;

    ParentCheckCallback(OwnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm(boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, "onConfirm(boolean)", new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // A failed check only resumes the controller; the click is neither recorded nor reported.
        if (!isSuccess) {
            if (clickListener.render.controller != null) {
                clickListener.render.controller.resume();
                clickListener.render.controller.resumeNoDelivery();
            }
            return;
        }
        // The click is recorded only here, once for each successful confirm, so the click URL and
        // the action run only after the check passes.
        clickListener.render.recordClick(clickListener.context, clickListener.data, clickListener.bean);
    }

    @Override
    public void onDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onDismiss()", new Class[0],
                void.class).isSupported) {
            return;
        }
        // Restarts the video that OwnClickListener paused before showing the dialog.
        VideoHelper.getDefault().start(clickListener.render.placementId);
        if (clickListener.render.controller != null) {
            clickListener.render.controller.resume();
            clickListener.render.controller.resumeNoDelivery();
        }

    }

    @Override
    public void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onCancel()", new Class[0],
                void.class).isSupported) {
            return;
        }
        VideoHelper.getDefault().start(clickListener.render.placementId);
        if (clickListener.render.controller != null) {
            clickListener.render.controller.resume();
            clickListener.render.controller.resumeNoDelivery();
        }
    }
}
