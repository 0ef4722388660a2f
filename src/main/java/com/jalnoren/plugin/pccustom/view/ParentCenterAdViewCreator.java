/*
 * Builds an ad view for the parent-center main page and closes the ad when that page is destroyed.
 * onCreateView returns null when the ad cannot load. Otherwise it inflates a layout, starts an ad
 * load whose onLoad callback shows the ad in the layout's container, and returns the root view.
 * register adds an instance to the parent-center manager.
 */
package com.jalnoren.plugin.pccustom.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.plugin.pccustom.R;
import com.jalnoren.plugins.interfaces.IWeMediaCallback;
import com.jalnoren.plugins.pao.AdBasePao;
import com.ralbetec.jalnoren.pc.core.BaseViewCreator;
import com.ralbetec.jalnoren.pc.core.ParentCenterMgr;

/**
 * 描    述：在家长中心主页构建活动广告
 */
public class ParentCenterAdViewCreator extends BaseViewCreator {
    @Override
    public View onCreateView(Context context) {
        // 广告不可加载时，不创建视图
        if (!AdBasePao.Companion.isAdParentCenterActivityCanLoad()) {
            return null;
        }

        View rootView = View.inflate(context, R.layout.pc_custom_layout_ad_activity, null);
        ViewGroup adContainer = rootView.findViewById(R.id.layout_activity);
        // Only onLoad acts, showing the ad inside adContainer. The other callbacks, onFail
        // included, do nothing, so a failed load leaves the container empty.
        AdBasePao.Companion.loadAdParentCenterActivity(new IWeMediaCallback() {
            @Override
            public void onLoad(ADMediaBean adMedia) {
                AdBasePao.Companion.showAdParentCenterActivity(adContainer);
            }

            @Override
            public void onShow(ADMediaBean adMedia) {

            }

            @Override
            public void onClick(ADMediaBean adMedia) {

            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onClose(ADMediaBean adMedia) {

            }

            @Override
            public void onRequest() {

            }
        });

        return rootView;
    }

    @Override
    public void onMainDestroy(Context context) {
        // Closing needs an Activity. With any other context the ad is not closed, but the base
        // teardown still runs.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            AdBasePao.Companion.closeAdParentCenterActivity(activity);
        }
        super.onMainDestroy(context);
    }

    public static void register() {
        ParentCenterMgr mgr = ParentCenterMgr.INSTANCE;
        mgr.addView(new ParentCenterAdViewCreator());
    }

}
