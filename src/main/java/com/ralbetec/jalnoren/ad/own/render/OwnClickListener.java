/*
 * Handles a tap on an own-ad view for one rendered ad. It pauses the placement's video, then
 * either asks the host app for a parent check through ParentCheckCallback or hands the click
 * straight to OwnNativeViewRender.recordClick. ParentCheckCallback reads the four fields back
 * later, so the check and the recorded click share one render, bean, data and context.
 */
package com.ralbetec.jalnoren.ad.own.render;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.own.internal.bean.OwnBean;

public class OwnClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final OwnNativeViewRender render;
    final OwnBean bean;
    final AdPlacement.AdUnit.AdOwnData data;
    final Context context;

    OwnClickListener(OwnNativeViewRender render, OwnBean bean, AdPlacement.AdUnit.AdOwnData data,
                     Context context) {
        this.render = render;
        this.bean = bean;
        this.data = data;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "onClick(View)",
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        VideoHelper.getDefault().pause(render.placementId);

        AdConfig.IApiClickCallBack mIApiClickCallBack = JalnoRenAd.getInstance().getAdConfig().getApiClickCallBack();
        // The bean's invoke type wins when it is set; otherwise the placement data's type is used.
        String invokeTypeCode = bean != null && bean.invokeTypeCode != null ? bean.invokeTypeCode : data.invokeTypeCode;
        boolean isNoOperate = "NoOperate".equals(invokeTypeCode);
        // The check is shown only when the data asks for it, the host supplies a click callback
        // and the ad has a click action. Playback stays paused until the dialog reports back.
        if (data.isShowCheck == 1 && mIApiClickCallBack != null && !isNoOperate) {
            if (render.controller != null) {
                render.controller.pause();
                render.controller.pauseNoDelivery();
            }

            mIApiClickCallBack.showParentCheck(Integer.parseInt(render.placementId), data.adID, new ParentCheckCallback(this));
        } else {
            render.recordClick(context, data, bean);
        }
    }
}
