/*
 * Adapts the GDT SDK's unified native ads to the core native-ad callbacks. load builds a
 * NativeUnifiedAD whose listener turns each returned NativeUnifiedADData into an AdNativeBean and
 * reports success or failure through the base helper's callbacks. The returned list is kept in
 * adDataList, which is shared state: pause, resume, setBiddingResult and destroyAd all act on it,
 * so they only do anything after a load has succeeded. prepare then hands a bean to a
 * GdtNativeViewRender for display.
 */
package com.ralbetec.jalnoren.ad.gdt.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;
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
import com.ralbetec.jalnoren.ad.gdt.bidding.GdtBiddingUtil;
import com.ralbetec.jalnoren.ad.gdt.render.GdtNativeViewRender;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 广点通原生广告
 */
public class GdtNativeHelper extends BaseNativeHelper {
    private NativeUnifiedAD nativeAd;

    public GdtNativeHelper(Context context) {
        super(context);
    }

    /**
     * Written on the SDK load callback and read from lifecycle and bidding calls, hence volatile;
     * it holds the last successful batch until the next load replaces it.
     */
    private volatile List<NativeUnifiedADData> adDataList;


    @Override
    public void destroyAd() {
        super.destroyAd();
        if (nativeAd != null) {
            nativeAd = null;
        }
        // Each ad has its event listener cleared before destroy, so no event from a destroyed ad
        // reaches this helper.
        if (adDataList != null && !adDataList.isEmpty()) {
            for (NativeUnifiedADData ad : adDataList) {
                if (ad != null) {
                    ad.setNativeAdEventListener(null);
                    ad.destroy();
                }
            }
        }
    }

    @Override
    public void load(Context context, AdParam.Native adParam, IAdListener.NativeListener listener) {
        super.load(context, adParam, listener);
        // Drops any previous request object so a reload always starts from a fresh
        // NativeUnifiedAD.
        if (nativeAd != null) {
            nativeAd = null;
        }
        String unitId = adParam.getAdUnitId();
        // A missing unit id fails with code 50001 before callbackRequest, so no request is
        // reported for it.
        if (unitId == null) {
            callbackRequestFail(adParam, listener, 50001);
            return;
        }
        callbackRequest(adParam, listener);
        mNativeListener = listener;
        NativeADUnifiedListener nativeADUnifiedListener = new NativeADUnifiedListener() {
            @Override
            public void onNoAD(AdError adError) {
                // The SDK's own error code and message are forwarded unchanged.
                callbackRequestFail(adParam, listener, adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // An empty or null batch is treated as a failure with code 50005 rather than as a
                // load of zero ads.
                if (list == null || list.isEmpty()) {
                    callbackRequestFail(adParam, listener, 50005);
                    return;
                }
                adDataList = list;
                List<AdNativeBean> nativeBeans = new ArrayList<>();
                //广告对象
                for (NativeUnifiedADData ad : list) {
                    AdNativeBean adNativeBean = new AdNativeBean();
                    adNativeBean.setAdId(unitId);
                    adNativeBean.setAdProviderType(AdProviderType.GDT);
                    // The SDK pattern type is mapped through toAdMode, so for example pattern 2
                    // (video) is stored as mode 4.
                    adNativeBean.setMode(toAdMode(ad.getAdPatternType()));
                    //应用名与描述
                    String title = ad.getTitle();
                    String desc = ad.getDesc();
                    String iconUrl = ad.getIconUrl();
                    String imgUrl = ad.getImgUrl();
                    List<String> imageList = new ArrayList<>();
                    // Patterns 4 and 1 carry one main image in imgUrl; every other pattern reads
                    // the multi-image list, so a pattern 3 ad with three images gives imageList
                    // three entries.
                    if (4 == ad.getAdPatternType()) {//原生广告处理
                        if (!TextUtils.isEmpty(imgUrl)) {
                            imageList.add(ad.getImgUrl());
                        }
                    } else if (1 == ad.getAdPatternType()) {
                        if (!TextUtils.isEmpty(imgUrl)) {
                            imageList.add(ad.getImgUrl());
                        }
                    } else {
                        List<String> imageSrcList = ad.getImgList();
                        if (imageSrcList != null && !imageSrcList.isEmpty()) {
                            imageList.addAll(imageSrcList);
                        }
                    }
                    //价格
                    if (ad == list.get(0)) {
                        GdtBiddingUtil.applyEcpmPrice(getAdUnit(), ad);
                    }
                    //元数据
                    adNativeBean.setContentBean(title, desc, "", iconUrl, imageList, ad.getCTAText(), ad.getPictureWidth(), ad.getPictureHeight(), ad);
                    // An app ad counts as a download only when its app status is not 1; for other
                    // ads isDownloadApp stays false and app info is skipped below.
                    adNativeBean.getContent().setDownloadApp(ad.isAppAd() && ad.getAppStatus() != 1);
                    // Video duration is set only for pattern 2, the same pattern that pause and
                    // resume treat as video.
                    if (2 == ad.getAdPatternType()) {
                        adNativeBean.getContent().setVideoTime(ad.getVideoDuration());
                    }
                    if (adNativeBean.getContent().isDownloadApp() && ad.getAppMiitInfo() != null) {
                        NativeUnifiedADAppMiitInfo data = ad.getAppMiitInfo();
                        adNativeBean.getContent().setAppInfo(new AdNativeAppInfo(data.getAppName(),
                                data.getAuthorName(),
                                data.getVersionName(),
                                data.getPermissionsUrl(),
                                data.getPrivacyAgreement(),
                                data.getDescriptionUrl()));
                    }
                    nativeBeans.add(adNativeBean);
                }
                List<String> notMeetElementList = new ArrayList<>();
                if (!nativeBeans.isEmpty()) {
                    // Required elements are checked against the first bean only; if it fails, the
                    // whole batch fails with 50012 and the unmet element names go into the
                    // message.
                    if (meetNativeElement(adParam, nativeBeans.get(0), notMeetElementList)) {
                        //成功
                        callbackNativeLoad(adParam, listener, nativeBeans);
                    } else {//未达标
                        callbackRequestFail(adParam, listener, 50012, CoreErrorCode.getErrorMessage(50012, StringUtil.objectToString(notMeetElementList)));
                        LogUtil.eP(getPlacementId(), "Core", () -> adParam.getAdProviderType() + " " + adParam.getAdUnitId() + " " + GdtNativeHelper.this.getClass().getSimpleName() + ": nativeElementNotMeet：" + nativeBeans.get(0));
                    }
                } else {
                    //成功
                    callbackNativeLoad(adParam, listener, nativeBeans);
                }

            }

        };
        // An Activity is swapped for its application context before it is given to the SDK object.
        this.nativeAd = new NativeUnifiedAD(context instanceof Activity ? context.getApplicationContext() : context, unitId, nativeADUnifiedListener);
        // NOConfirm asks the SDK to start app downloads without its own confirmation dialog.
        this.nativeAd.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
        // adParam.getCount() sets how many ads the SDK is asked for; the result arrives later in
        // onADLoaded.
        nativeAd.loadData(adParam.getCount());
    }

    @Override
    public void pause() {
        super.pause();
        if (adDataList != null && !adDataList.isEmpty()) {
            for (int i = 0; i < adDataList.size(); i++) {
                NativeUnifiedADData ad = adDataList.get(i);
                if (ad != null) {
                    // Only pattern 2 ads get pauseVideo; other patterns need no pause call here.
                    if (2 == ad.getAdPatternType()) {
                        // The index is copied to an effectively final local so the logging lambda
                        // can capture it.
                        int finalI = i;
                        LogUtil.iP(getPlacementId(), () -> "GdtNativeHelper pauseVideo index:" + finalI);
                        ad.pauseVideo();
                    }
                }
            }
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (adDataList != null && !adDataList.isEmpty()) {
            for (int i = 0; i < adDataList.size(); i++) {
                NativeUnifiedADData ad = adDataList.get(i);
                if (ad != null) {
                    // Unlike pause, every ad gets resume(), and video ads also get resumeVideo().
                    ad.resume();
                    if (2 == ad.getAdPatternType()) {
                        int finalI = i;
                        LogUtil.iP(getPlacementId(), () -> "GdtNativeHelper resumeVideo index:" + finalI);
                        ad.resumeVideo();
                    }
                }
            }
        }
    }

    @Override
    public void prepare(Activity activity, AdParam.Native adParam, BaseNativeView baseNativeView, ViewGroup rootView, AdNativeBean adItem, IBaseNativeViewListener listener) {
        super.prepare(activity, adParam, baseNativeView, rootView, adItem, listener);
        // A new render is built on each prepare and kept in mBaseNativeViewRender, replacing any
        // render from an earlier call.
        mBaseNativeViewRender = new GdtNativeViewRender(adParam);
        GdtNativeViewRender mRender = (GdtNativeViewRender) mBaseNativeViewRender;
        mRender.prepare(activity, baseNativeView, adItem, rootView, listener, mWrappedFormat);
    }

    /**
     * 将广告模式转为广告使用的模式
     *
     * @param viewMode int 广点通的广告模式
     * @return int 广告使用的模式
     */
    private int toAdMode(int viewMode) {
        // Maps GDT pattern types to the core mode values: 1 and 4 become 1, 2 becomes 4, 3 stays
        // 3, and any other value becomes 0.
        switch (viewMode) {
            case 1:
            case 4:
                return 1;
            case 2:
                return 4;
            case 3:
                return 3;
            default:
                return 0;
        }
    }

    @Override
    public void setBiddingResult(AdBiddingResult result) {
        try {
            if (adDataList != null && !adDataList.isEmpty()) {
                // The result is sent only for the first ad, cast to IBidding; any exception from
                // the cast or the send is printed and not rethrown.
                GdtBiddingUtil.sendBiddingResult(result, (IBidding) adDataList.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
