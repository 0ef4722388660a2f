/*
 * Loads Baidu feed ads and converts every returned response into an AdNativeBean, so the caller
 * can render the ad with its own layout. Each bean carries the title, description, logos, image
 * URLs, picture size, download and app info, and the raw response object. The first response
 * supplies the bid price and is kept for setBiddingResult. Only the first bean is checked against
 * the required elements before the whole list is reported as loaded. prepare creates one
 * BaiduNativeViewRender per bean and keeps it in viewMap until it is replaced or destroyAd
 * destroys it.
 */
package com.ralbetec.jalnoren.ad.baidu.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.ralbetec.jalnoren.ad.baidu.bidding.BaiduBiddingUtil;
import com.ralbetec.jalnoren.ad.baidu.impl.render.BaiduNativeViewRender;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeAppInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <b>Description</b>
 * <p>
 * 百度Ai信息流
 */
public class BaiduNativeHelper extends BaseNativeHelper {
    /**
     * One render per bean, keyed through AdNativeBean equals/hashCode; a second prepare for an
     * equal bean replaces and destroys the earlier render.
     */
    private volatile Map<AdNativeBean, BaiduNativeViewRender> viewMap = new HashMap<>();
    // 百度请求到的广告对象
    private NativeResponse response;

    public BaiduNativeHelper(Context context) {
        super(context);
    }

    /**
     * 计算出广告的类型
     */
    private int getMateriaType(NativeResponse nativeResponse) {
        // Order of checks decides the mode: three or more multi-pic URLs give 3 even when a video
        // exists, then a video URL gives 4, then a single image URL gives 1, otherwise 0. For
        // example, two multi-pic URLs plus a video give 4.
        if (nativeResponse == null) {
            return 0;
        }
        String imgUrl = nativeResponse.getImageUrl();
        String videoUrl = nativeResponse.getVideoUrl();
        List<String> muiltPicUrls = nativeResponse.getMultiPicUrls();
        if (muiltPicUrls != null && muiltPicUrls.size() > 2) {
            return 3;
        } else if (!TextUtils.isEmpty(videoUrl)) {
            return 4;
        } else if (!TextUtils.isEmpty(imgUrl)) {
            return 1;
        }

        return 0;
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        // Removing through the iterator allows entries to be taken out during the loop without
        // ConcurrentModificationException; null values are skipped and remain in the map.
        Iterator<BaiduNativeViewRender> it = viewMap.values().iterator();
        while (it.hasNext()) {
            BaiduNativeViewRender nativeHelper = it.next();
            if (nativeHelper != null) {
                nativeHelper.destroy();
                it.remove();
            }
        }
        response = null;
    }

    @Override
    public boolean isLoaded() {
        // The per-bean availability check runs only when the base class already reports a loaded
        // state.
        boolean loaded = super.isLoaded();

        if (loaded) {
            List<AdNativeBean> list = getAdNativeBeanList();
            if (list == null) {
                return false;
            }

            // Beans without content or a response object are skipped and do not affect the result,
            // but a single response the SDK no longer accepts makes the whole result false.
            for (AdNativeBean bean : list) {
                if (bean == null || bean.getContent() == null|| bean.getContent().getObject() == null) {
                    continue;
                }

                // Anything other than a NativeResponse in the object slot throws
                // ClassCastException here.
                NativeResponse response = (NativeResponse)bean.getContent().getObject();

                if (!response.isAdAvailable(mContext)) {
                    return false;
                }
            }
        }
        return loaded;
    }

    @Override
    public void load(Context context, AdParam.Native param, IAdListener.NativeListener listener) {
        super.load(context, param, listener);

        String adId = param.getAdUnitId();
        // Only null is rejected; an empty id still goes to the SDK.
        if (adId == null) {
            callbackRequestFail(param, listener, 50001);
            return;
        }

        callbackRequest(param, listener);

        //----------设置监听----------

        mNativeListener = listener;
        BaiduNativeManager.FeedAdListener nativeListener = new BaiduNativeManager.FeedAdListener() {

            @Override
            public void onNativeFail(int errorCode, String message) {
                callbackRequestFail(param, listener, errorCode, message);
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                if (list == null || list.isEmpty()) {
                    callbackRequestFail(param, listener, 50005);
                    return;
                }

                // The first response is kept for bidding, and its ecpm sets the ad unit's price,
                // even though every response in the list becomes a bean.
                response = list.get(0);
                BaiduBiddingUtil.setPriceFromEcpm(getAdUnit(),response);
                List<AdNativeBean> nativeList = new ArrayList<>();
                for (NativeResponse nativeResponse : list) {
                    final int adItemType = getMateriaType(nativeResponse);

                    final AdNativeBean bean = new AdNativeBean();
                    bean.setAdId(adId);
                    bean.setAdProviderType(AdProviderType.BAIDU);
                    bean.setMode(adItemType);

                    String title = nativeResponse.getTitle();
                    String desc = nativeResponse.getDesc();
                    String adLogoUrl = nativeResponse.getAdLogoUrl();
                    String baiduLogoUrl = nativeResponse.getBaiduLogoUrl();

                    String iconUrl = nativeResponse.getIconUrl();
                    // Resource URLs follow the same precedence as getMateriaType. For example,
                    // three multi-pic URLs add all three; a video URL with an image and at most
                    // two multi-pic URLs leaves the list empty; only an image URL adds just that
                    // one.
                    List<String> resourceUrl = new ArrayList<>();
                    String iamgeUrl = nativeResponse.getImageUrl();
                    String videoUrl = nativeResponse.getVideoUrl();
                    List<String> muiltPicUrls = nativeResponse.getMultiPicUrls();
                    if (muiltPicUrls != null && muiltPicUrls.size() > 2) {
                        resourceUrl.addAll(muiltPicUrls);
                    } else if (TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(iamgeUrl)) {
                        resourceUrl.add(iamgeUrl);
                    }
                    int NWidth = nativeResponse.getMainPicWidth();
                    int NHeight = nativeResponse.getMainPicHeight();

                    bean.setContentBean(title, desc, adLogoUrl, baiduLogoUrl, iconUrl, resourceUrl, "", NWidth, NHeight,nativeResponse);
                    bean.getContent().setDownloadApp(nativeResponse.isNeedDownloadApp());
                    bean.getContent().setBrand(nativeResponse.getBrandName());
                    // The SDK duration is multiplied by 1000 and truncated to long, so 15.5
                    // becomes 15500.
                    bean.getContent().setVideoTime((long)(nativeResponse.getDuration() * 1000));
                    // App details are attached only to download ads; the last AdNativeAppInfo
                    // argument is left null.
                    if (bean.getContent().isDownloadApp()) {
                        bean.getContent().setAppInfo(new AdNativeAppInfo(nativeResponse.getBrandName(),
                                nativeResponse.getPublisher(),
                                nativeResponse.getAppVersion(),
                                nativeResponse.getAppPermissionLink(),
                                nativeResponse.getAppPrivacyLink(),
                                null));
                    }

                    nativeList.add(bean);
                }

                ArrayList<String> notMeetKeyList = new ArrayList<>();
                // Only the first bean is checked. notMeetKeyList collects the unmet keys for the
                // 50012 message, and a failure rejects the whole batch.
                if (!nativeList.isEmpty() && !meetNativeElement(param, nativeList.get(0),notMeetKeyList)) {
                    callbackRequestFail(param,listener,50012,CoreErrorCode.getErrorMessage(50012, StringUtil.objectToString(notMeetKeyList)));
                    // The message is built inside a lambda, so the string concatenation only
                    // happens if LogUtil calls it.
                    LogUtil.eP(getPlacementId(), "Core", () -> param.getAdProviderType() + " " + param.getAdUnitId() + " : " + "nativeElementNotMeet：" + nativeList.get(0));

                    return;
                }
                callbackNativeLoad(param, listener, nativeList);
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                // Unlike the express helper, this path forwards the SDK message as well as the
                // code.
                callbackRequestFail(param, listener, errorCode, message);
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
        BaiduNativeManager nativeManager = new BaiduNativeManager(
                context instanceof Activity ? context.getApplicationContext() : context,
                adId);
        // The app id is set only when it is non-empty; otherwise the manager keeps its own
        // default.
        if (!TextUtils.isEmpty(param.getAppId())) {
            nativeManager.setAppSid(param.getAppId());
        }
        // 设置下载类广告的下载确认弹窗
        RequestParameters parameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();

        // The manager is a local variable; results reach this helper only through nativeListener.
        nativeManager.loadFeedAd(parameters, nativeListener);
    }

    @Override
    public void prepare(Activity activity, AdParam.Native param, BaseNativeView nativeView, ViewGroup adContainer, AdNativeBean adNativeBean, IBaseNativeViewListener nativeViewListener) {
        super.prepare(activity, param, nativeView, adContainer, adNativeBean, nativeViewListener);

        // The availability check runs only when the bean carries a response object; a bean without
        // one goes straight on to rendering.
        if (adNativeBean != null && adNativeBean.getContent() != null && adNativeBean.getContent().getObject() != null) {
            NativeResponse response = (NativeResponse)adNativeBean.getContent().getObject();
            if (!response.isAdAvailable(mContext)) {
                if (nativeViewListener != null) {
                    // A response the SDK no longer accepts is reported as render failure 50017
                    // with an empty message, and no render is created or stored.
                    nativeViewListener.onAdRenderFail(50017, "");
                }
                return;
            }
        }

        BaiduNativeViewRender viewRender = new BaiduNativeViewRender(param);
        // put returns the render previously stored for an equal bean; destroying it leaves only
        // one active render per bean.
        BaiduNativeViewRender oldRender = viewMap.put(adNativeBean, viewRender);
        if (oldRender != null) {
            oldRender.destroy();
        }

        // mWrappedFormat comes from the base helper and is passed through to the render unchanged.
        viewRender.prepare(activity, nativeView, adNativeBean, adContainer, nativeViewListener, mWrappedFormat);
    }

    @Override
    public void setBiddingResult(AdBiddingResult biddingResult) {
        // Reports against the first response of the most recent load; after destroyAd this
        // reference is null.
        BaiduBiddingUtil.sendBiddingResult(biddingResult, response);
    }
}
