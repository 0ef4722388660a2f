/*
 * Loads a splash ad through the TTAdSdk ad SDK and places its view into a container, either right
 * after rendering or on a later show call. load checks its inputs, converts the requested size
 * from dp to px, builds an AdSlot and starts loadSplashAd with a SplashRequestListener. That
 * listener stores the rendered ad and the ready flag back on this helper and may call
 * attachSplashView. ready is cleared on each load and on each attach, so isLoaded is true only
 * between a successful render and the view being attached. destroyAd detaches the view and drops
 * both the ad and the loader.
 */
package com.ralbetec.jalnoren.ad.csj.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseOrginSplashHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.ScreenUtil;
import com.ralbetec.jalnoren.ad.csj.bidding.CsjUtil;

/**
 * 穿山甲开屏广告，支持bid
 */
public class SplashHelper2 extends BaseOrginSplashHelper {
    private TTAdNative adNative;
    CSJSplashAd splashAd;
    boolean ready;

    public SplashHelper2(Context mContext) {
        super(mContext);
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        if (splashAd != null) {
            // Every child of the splash view's current parent is removed, not just the splash
            // view, so the container that showed it is emptied.
            View splashView = splashAd.getSplashView();
            if(splashView!=null) {
               ViewParent parentView = splashView.getParent();
               if(parentView!=null && parentView instanceof ViewGroup) {
                    ((ViewGroup) parentView).removeAllViews();
                }
            }
            splashAd = null;
        }
        adNative = null;
    }

    @Override
    public boolean isLoaded() {
        // No expiration time is checked here; only the ad object and the ready flag count.
        return splashAd != null && ready;
    }

    @Override
    public void load(Context context, AdParam.Splash params, IAdListener.SplashListener listener) {
        super.load(context, params, listener);
        ready = false;
        //判空
        String codeId = params.getAdUnitId();
        ViewGroup container = params.getContainer();
        int timeOut = params.getTimeOut();
        // When the ad is shown right after loading, a container is also required, because the
        // render callback attaches the view into it; otherwise only the ad unit id is checked.
        if(params.isShowAfterLoaded()){
            if (codeId == null || container == null) {
                callbackRequestFail(params, listener, 50000);
                return;
            }
        }else{
            if (codeId == null) {
                callbackRequestFail(params, listener, 50001);
                return;
            }
        }

        callbackRequest(params, listener);
        LogUtil.i(()-> "CsjSplashHelper load specialWidth:"+params.getSpecialWidth()+",specialheigth:"+params.getSpecialHeight());
        //开屏宽高转为px
        final int width =  ScreenUtil.dip2px(context,params.getSpecialWidth());
        final int height = ScreenUtil.dip2px(context,params.getSpecialHeight());
        LogUtil.i(()-> "CsjSplashHelper load width:"+width+",heigth:"+height);

        AdSlot.Builder adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height);
        CsjUtil.fillAdSlot(getAdUnit(),adSlot);
        AdSlot adSlot1 = adSlot.build();
        TTAdManager adManager = TTAdSdk.getAdManager();
        if (adManager == null) {
            callbackRequestFail(params, listener, 50027);
            return;
        }
        // An Activity context is replaced by its application context, so the loader never holds
        // the Activity itself.
        adNative = adManager.createAdNative(context instanceof Activity?context.getApplicationContext():context);
        if(adNative==null){
            callbackRequestFail(params, listener, 50027);
            return;
        }
        // The timeout from the params goes straight to loadSplashAd, and the listener carries the
        // container for a possible auto-attach.
        adNative.loadSplashAd(adSlot1,new SplashRequestListener(this,params,listener,container),timeOut);

    }

    @Override
    public void setBiddingPrice(float secondPrice) {
        // Both bidding calls pass the current splashAd, which stays null until a render succeeds
        // and becomes null again after destroyAd.
        CsjUtil.sendPrice(secondPrice, splashAd);
    }

    @Override
    public void setBiddingResult(AdBiddingResult result) {
        CsjUtil.sendBiddingResult(result, splashAd);
    }


    @Override
    public boolean show(Activity activity, ViewGroup container, AdNativeBean nativeBean) {
        //进行限制及参数校验
        if (checkShowLimitWithContainer(activity, mParam, mListener, container,nativeBean)) {
            return false;
        }
        attachSplashView(container);
        return true;
    }

    final void attachSplashView(ViewGroup container) {
        // The container is emptied and the ad view is taken out of any earlier parent first,
        // because an Android view can have only one parent and addView throws if it already has
        // one.
        container.removeAllViews();
        if (splashAd != null) {
            View splashView = splashAd.getSplashView();
            ViewParent parentView = splashView.getParent();
            if(parentView!=null && parentView instanceof ViewGroup){
                ((ViewGroup)parentView).removeAllViews();
            }
            container.addView(splashView);
        }
        //是否要自己渲染skip的View
        addSkipView(container, mParam, mListener);
        ready = false;
    }

}
