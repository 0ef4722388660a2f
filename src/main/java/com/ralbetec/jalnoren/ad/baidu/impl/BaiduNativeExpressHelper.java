/*
 * Loads one Baidu feed ad and hands it back as a ready-made view instead of raw fields. load
 * resets the loaded flag and builds a BaiduNativeManager. It then starts the request, and the
 * listener's onNativeLoad keeps only the first response: it records that response's bid price,
 * wraps it in a FeedNativeView and reports the view as loaded. isLoaded and show share the stored
 * view, the response and the flag. setBiddingResult reports bidding results against the same
 * stored response.
 */
package com.ralbetec.jalnoren.ad.baidu.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.ralbetec.jalnoren.ad.baidu.bidding.BaiduBiddingUtil;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeExpressHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>Description</b>
 * <p>
 * 百度信息流广告
 */
public class BaiduNativeExpressHelper extends BaseNativeExpressHelper {
    //----------变量----------
    private BaiduNativeManager nativeManager;
    /**
     * First response of the latest successful load, cast to XAdNativeResponse; isLoaded asks it
     * whether the ad is still available, and setBiddingResult reports against it.
     */
    private XAdNativeResponse adResponse;

    private FeedNativeView feedView;
    /**
     * Cleared when a request starts, set in onNativeLoad, and settable from outside through
     * setLoaded.
     */
    private boolean loaded;

    //----------重写父类方法----------
    public BaiduNativeExpressHelper(Context context) {
        super(context);
    }

    @Override
    public void destroyAd() {
        // Only references are dropped; the loaded flag keeps its value, but isLoaded still returns
        // false because feedView is now null.
        feedView = null;
        nativeManager = null;
        adResponse = null;
    }

    @Override
    public boolean isLoaded() {
        // All four must hold; isAdAvailable lets the SDK reject a response that was loaded earlier
        // but can no longer be shown.
        return feedView != null
                && loaded
                && adResponse != null
                && adResponse.isAdAvailable(mContext);
    }

    @Override
    public void load(Context context, AdParam.NativeExpress param, IAdListener.NativeExpressListener listener) {
        super.load(context, param, listener);

        String adId = param.getAdUnitId();
        // Only null is rejected here; an empty id is passed on to the SDK request.
        if (adId == null) {
            callbackRequestFail(param, listener, 50001);
            return;
        }

        // Reset before the request so isLoaded stays false until a new response arrives, even if a
        // view from an earlier load is still held.
        loaded = false;
        callbackRequest(param, listener);

        //----------设置监听----------
        BaiduNativeManager.FeedAdListener nativeListener = new BaiduNativeManager.FeedAdListener() {

            @Override
            public void onNativeFail(int errorCode, String message) {
                callbackRequestFail(param, listener, errorCode, message);
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // A null or empty result is reported as failure code 50005, with no view created.
                if (list == null || list.isEmpty()) {
                    callbackRequestFail(param, listener, 50005);
                    return;
                }

                List<AdNativeBean> nativeList = new ArrayList<>();

                // Only the first response is used; any further ones in the list are ignored.
                NativeResponse response = list.get(0);

                if (response == null) {
                    callbackRequestFail(param, listener, 50005);
                    return;
                }

                // The price is written to the ad unit before the load callback fires, so bidding
                // code that runs on that callback already sees it.
                BaiduBiddingUtil.setPriceFromEcpm(getAdUnit(), response);

                //----------加载广告渲染----------
                loaded = true;
                // When an Activity is passed, its application context is used, so the view does
                // not hold on to that Activity.
                feedView = new FeedNativeView(context instanceof Activity ? context.getApplicationContext() : context);
                // The cast throws ClassCastException if the SDK delivers some other NativeResponse
                // type.
                adResponse = (XAdNativeResponse)response;
                feedView.setAdData(adResponse);
                // The tag lets code that only holds the view reach the ad response behind it.
                feedView.setTag(adResponse);
                callbackNativeExpressLoad(param,feedView,listener);
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                // Only the error code is forwarded; the SDK message is dropped here, unlike in
                // onNativeFail.
                callbackRequestFail(param, listener, errorCode);
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onLpClosed() {
            }
        };

        //----------构造请求参数----------
        //创建信息流广告实例
         nativeManager = new BaiduNativeManager(
                context instanceof Activity ? context.getApplicationContext() : context,
                adId);
        if (!TextUtils.isEmpty(param.getAppId())) {
            nativeManager.setAppSid(param.getAppId());
        }
        // 设置下载类广告的下载确认弹窗
        RequestParameters parameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();

        nativeManager.loadFeedAd(parameters, nativeListener);
    }

    @Override
    public void setBiddingResult(AdBiddingResult biddingResult) {
        BaiduBiddingUtil.sendBiddingResult(biddingResult, adResponse);
    }

    @Override
    public boolean show() {
        // show does not attach the view anywhere (setContainer does nothing); it only passes the
        // stored view to the render-success callback.
        if (!isLoaded()) {
            return false;
        }

        callbackNativeExpressRenderSuccess(mParam,feedView,mListener);
        return true;
    }

    @Override
    public void setContainer(ViewGroup container) {

    }

    @Override
    public void setLoaded(boolean isLoaded) {
        // Setting true does not make isLoaded true on its own, since a view and an available
        // response are also required.
        loaded = isLoaded;
    }

}
