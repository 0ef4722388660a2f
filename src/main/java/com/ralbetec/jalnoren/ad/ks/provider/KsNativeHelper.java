/*
 * Loads native ads through the KsAdSDK load manager and converts each returned KsNativeAd into an
 * AdNativeBean for the core ad layer. load checks the ad unit id and parses it into a numeric
 * position id, then requests param.getCount() ads. On success it keeps the raw list in nativeAds,
 * sets the unit's bid price from the first ad, and checks the first bean against the required
 * native elements. It then reports the beans through the base helper callbacks. prepare later
 * hands a chosen bean to a KsNativeViewRender for display, and setBiddingResult reports the
 * auction outcome for the first stored ad.
 */
package com.ralbetec.jalnoren.ad.ks.provider;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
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
import com.ralbetec.jalnoren.ad.ks.bidding.KsBiddingUtil;
import com.ralbetec.jalnoren.ad.ks.nativeview.KsNativeViewRender;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 快手原生实例
 */
public class KsNativeHelper extends BaseNativeHelper {
    public KsNativeHelper(Context context) {
        super(context);
    }

    /**
     * Written in the SDK load callback and read by setBiddingResult; volatile makes the latest
     * list visible to whichever thread reports the bidding result.
     */
    private volatile List<KsNativeAd> nativeAds;

    @Override
    public void load(Context context, AdParam.Native param, IAdListener.NativeListener listener) {
        super.load(context, param, listener);

        String adUnitId = param.getAdUnitId();
        // A null unit id fails before callbackRequest, so no request event is reported in that
        // case; the failures further down all come after it.
        if (adUnitId == null) {
            callbackRequestFail(param, listener, 50001);
            return;
        }

        //回调请求
        callbackRequest(param, listener);
        mNativeListener = listener;

        long posId;
        try {
            // The SDK scene needs a numeric position id, so a unit id such as "abc" fails here
            // with 50015 and no SDK call is made.
            posId = Long.parseLong(adUnitId);
        } catch (NumberFormatException e) {
            callbackRequestFail(
                    param,
                    listener,
                    50015);
            return;
        }
        // The requested ad count comes from param.getCount() and goes unchanged into the scene.
        KsScene scene = new KsScene.Builder(posId)
                .adNum(param.getCount()) // 请求广告数量
                .build();

        // A null load manager ends the load with 50027 instead of calling loadNativeAd.
        KsLoadManager manager = KsAdSDK.getLoadManager();
        if (manager == null) {
            callbackRequestFail(param, listener, 50027);
            return;
        }
        manager.loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The SDK error code and message are passed through unchanged.
                callbackRequestFail(param, listener, code, msg);
            }

            @Override
            public void onNativeAdLoad(List<KsNativeAd> ads) {
                // A null or empty result counts as a failed request, so the listener never
                // receives an empty bean list.
                if (ads == null || ads.isEmpty()) {
                    callbackRequestFail(param, listener, 50005);
                    return;
                }
                nativeAds = ads;

                List<AdNativeBean> beans = new ArrayList<>();
                for (KsNativeAd bean : ads) {
                    AdNativeBean adatbean = new AdNativeBean();
                    adatbean.setAdId(adUnitId);
                    adatbean.setAdProviderType(AdProviderType.KS);
                    // The SDK material type is translated to the core mode value by
                    // convertMaterialType below.
                    adatbean.setMode(convertMaterialType(bean.getMaterialType()));
                    // The title is filled from the app name, and the action description from the
                    // ad source string.
                    String title = bean.getAppName();
                    String description = bean.getAdDescription();
                    String actionDescription = bean.getAdSource();
                    String iconUrl = bean.getAppIconUrl();
                    List<String> imageList = new ArrayList<>();
                    List<KsImage> nativeImages = bean.getImageList();
                    // width and height end up as the size of the last valid image. For example,
                    // valid images of 720x1280 then 1080x1920 leave 1080x1920, and no valid image
                    // leaves 0x0.
                    int width = 0, height = 0;
                    // The reference comparison picks out the first ad, so the unit's bid price is
                    // taken only from ads.get(0).
                    if (bean == ads.get(0)) {
                        KsBiddingUtil.setPriceFromEcpm(getAdUnit(), bean);
                    }
                    if (nativeImages != null && !nativeImages.isEmpty()) {
                        for (KsImage image : nativeImages) {
                            if (image.isValid()) {
                                imageList.add(image.getImageUrl());
                                width = image.getWidth();
                                height = image.getHeight();
                            }
                        }
                    }
                    adatbean.setContentBean(title, description, actionDescription, iconUrl, imageList, bean.getAppDownloadCountDes(), width, height, bean);
                    // 交互类型 1 为下载类广告
                    adatbean.getContent().setDownloadApp(bean.getInteractionType() == 1);
                    // The SDK video duration is multiplied by 1000 before it is stored, e.g. 15
                    // becomes 15000.
                    adatbean.getContent().setVideoTime(bean.getVideoDuration() * 1000);
                    adatbean.getContent().setVideoWidth(bean.getVideoWidth());
                    adatbean.getContent().setVideoHeigth(bean.getVideoHeight());
                    // App details are filled only when the download flag above is set; other beans
                    // carry no app info.
                    if (adatbean.getContent().isDownloadApp()) {
                        AdNativeAppInfo appInfo = new AdNativeAppInfo(
                                bean.getAppName(),
                                bean.getCorporationName(),
                                bean.getAppVersion(),
                                bean.getPermissionInfoUrl(),
                                bean.getAppPrivacyUrl(),
                                bean.getIntroductionInfoUrl());
                        adatbean.getContent().setAppInfo(appInfo);
                    }
                    beans.add(adatbean);
                }
                //检测原生元素是否符合要求
                List<String> elementNotMeet = new ArrayList<>();
                // Only the first bean is checked against the required native elements. If it
                // fails, the whole load fails with the missing element names in the message, even
                // when later beans would qualify.
                if (!beans.isEmpty() && !meetNativeElement(param, beans.get(0), elementNotMeet)) {
                    callbackRequestFail(
                            param,
                            listener,
                            50012,
                            CoreErrorCode.getErrorMessage(
                                    50012,
                                    StringUtil.objectToString(elementNotMeet)));

                    // The message is passed as a lambda, so the string, which includes the
                    // rejected bean, is built only when LogUtil calls it.
                    LogUtil.eP(getPlacementId(), "Core", () ->
                            param.getAdProviderType()
                                    + " " + param.getAdUnitId()
                                    + " " + KsNativeHelper.this.getClass().getSimpleName()
                                    + ": nativeElementNotMeet："
                                    + beans.get(0));
                    return;
                }
                // All converted beans, not only the first, are delivered to the listener.
                callbackNativeLoad(param, listener, beans);
            }
        });
    }

    @Override
    public void prepare(Activity activity, AdParam.Native param, BaseNativeView nativeView, ViewGroup nextView, AdNativeBean data, IBaseNativeViewListener listener) {
        super.prepare(activity, param, nativeView, nextView, data, listener);
        // Each prepare call builds a new renderer that replaces any earlier one, and it is built
        // only after super.prepare has run.
        mBaseNativeViewRender = new KsNativeViewRender(param);
        ((KsNativeViewRender) mBaseNativeViewRender).prepare(activity, nativeView, data, nextView, listener, mWrappedFormat);
    }

    @Override
    public void setBiddingResult(AdBiddingResult biddingResult) {
        // Any exception from the bidding report is caught and printed, so a reporting failure
        // never reaches the caller.
        try {
            // Only the first loaded ad is reported, the same ad whose eCPM set the unit's price in
            // load.
            if (nativeAds != null && !nativeAds.isEmpty()) {
                KsBiddingUtil.sendBiddingResult(biddingResult, nativeAds.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //转化素材类型
    private int convertMaterialType(int type) {
        switch (type) {
            case 1:
                return 4;
            case 2:
                return 1;
            case 3:
                return 3;
            default:
                return 0;
        }
    }
}
