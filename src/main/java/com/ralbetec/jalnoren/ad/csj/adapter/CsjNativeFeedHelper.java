/*
 * Loads a batch of feed ads from the TTAdSdk and turns each TTFeedAd into an AdNativeBean. Each
 * bean holds text, icon, valid images, a mapped mode, download and compliance data, and keeps the
 * raw ad as its content object. load() builds a pixel-sized AdSlot for the requested count. Its
 * anonymous FeedAdListener stores the raw list in feedAds, converts each ad, checks only the first
 * bean against the required elements and then reports either a failure or all beans. Bidding price
 * and result go only to the first ad of feedAds. destroyAd() destroys the SDK ad behind each bean
 * in mAds before the base cleanup, and prepare() draws a chosen bean through CsjNativeViewRender.
 */
package com.ralbetec.jalnoren.ad.csj.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.ralbetec.jalnoren.ad.apibase.util.DownloadUtil;
import com.ralbetec.jalnoren.ad.apibase.util.VideoUtil;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeAppInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.ScreenUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;
import com.ralbetec.jalnoren.ad.csj.nativeview.CsjNativeViewRender;
import com.ralbetec.jalnoren.ad.csj.bidding.CsjUtil;

import java.util.ArrayList;
import java.util.List;

public class CsjNativeFeedHelper extends BaseNativeHelper {

    private TTAdNative adNative;
    /**
     * Volatile, so the list written by the load callback is visible to bidding calls made on other
     * threads. It holds the SDK list as delivered, before any element check.
     */
    private volatile List<TTFeedAd> feedAds;

    public CsjNativeFeedHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, final AdParam.Native adParamNative, final IAdListener.NativeListener nativeListener) {
        super.load(context, adParamNative, nativeListener);
        final String adUnitId = adParamNative.getAdUnitId();
        if (adUnitId == null) {
            callbackRequestFail(adParamNative, nativeListener,50001);
            return;
        }
        callbackRequest(adParamNative,nativeListener);
        // Width and height pass through ScreenUtil.dip2px before reaching the SDK, and up to
        // getCount() ads are requested.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adUnitId)
                .setImageAcceptedSize(ScreenUtil.dip2px(context, adParamNative.getSpecialWidth()), ScreenUtil.dip2px(context, adParamNative.getSpecialHeight()))
                .setSupportDeepLink(true)
                .setAdCount(adParamNative.getCount());

        CsjUtil.fillAdSlot(getAdUnit(),builder);
        AdSlot adSlot = builder.build();
        // Assigned before the SDK manager checks, so it holds this listener even when the request
        // fails right after.
        mNativeListener = nativeListener;
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        if (ttAdManager == null) {
            callbackRequestFail(adParamNative, nativeListener,50027);
            return;
        }
        // An Activity context is replaced by its application context, so the ad native object is
        // not tied to the Activity.
        adNative = ttAdManager.createAdNative(context instanceof Activity ? context.getApplicationContext() : context);
        if (adNative == null) {
            callbackRequestFail(adParamNative, nativeListener,50027);
            return;
        }
        adNative.loadFeedAd(adSlot,new TTAdNative.FeedAdListener() {

            @Override
            public void onError(int code, String message) {
                callbackRequestFail(adParamNative,nativeListener,code, CsjUtil.getErrorMessage(code,message));
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                if (list == null || list.isEmpty()) {
                    callbackRequestFail(adParamNative,nativeListener,50005);
                    return;
                }
                // Stored before conversion, so the bidding calls can still reach list.get(0) even
                // if the element check below rejects the batch.
                feedAds = list;
                List<AdNativeBean> adNativeBeans = new ArrayList<>();
                for (TTFeedAd ssRequestTTFeedAd : list) {
                    AdNativeBean adNativeBean = new AdNativeBean();
                    adNativeBean.setAdId(adUnitId);
                    adNativeBean.setAdProviderType(AdProviderType.CSJ);
                    adNativeBean.setMode(mapImageMode(ssRequestTTFeedAd.getImageMode()));

                    String title = ssRequestTTFeedAd.getTitle();
                    String desc=ssRequestTTFeedAd.getDescription();
                    String source =ssRequestTTFeedAd.getSource();

                    TTImage icon = ssRequestTTFeedAd.getIcon();
                    // A missing icon leaves an empty URL and a zero size rather than null.
                    String iconUrl = "";
                    int iconWidth = 0;
                    int iconHeight = 0;
                    if (icon != null) {
                        iconUrl = icon.getImageUrl();
                        iconWidth = icon.getWidth();
                        iconHeight = icon.getHeight();
                    }
                    List<String> imageUrlList = new ArrayList<>();
                    List<TTImage> imageList = ssRequestTTFeedAd.getImageList();
                    if (imageList != null && !imageList.isEmpty()) {
                        for (TTImage ssRequestImage : imageList) {
                            // Only images reporting isValid are kept, so imageUrlList can be empty
                            // even when the SDK list is not.
                            if (ssRequestImage.isValid()) {
                                imageUrlList.add(ssRequestImage.getImageUrl());
                            }
                        }
                    }
                    // This is a reference comparison, so the bid price is applied once, from the
                    // first ad, the same ad the bidding calls use.
                    if (ssRequestTTFeedAd == list.get(0)) {
                        CsjUtil.applyBidPrice(getAdUnit(),ssRequestTTFeedAd.getMediaExtraInfo());
                    }
                    adNativeBean.setContentBean(title,desc,source,iconUrl,imageUrlList,ssRequestTTFeedAd.getButtonText(),iconWidth,iconHeight,ssRequestTTFeedAd);
                    // Interaction type 4 marks the bean as an app download, and that flag gates
                    // the compliance block below.
                    adNativeBean.getContent().setDownloadApp(ssRequestTTFeedAd.getInteractionType() == 4);

                    //视频
                    if (adNativeBean.getMode()==4||adNativeBean.getMode()==5) {
                        // The SDK duration is multiplied by 1000 and truncated; for example, 15.5
                        // becomes 15500.
                        adNativeBean.getContent().setVideoTime((int)(ssRequestTTFeedAd.getVideoDuration()*1000));
                        adNativeBean.getContent().setVideoWidth(ssRequestTTFeedAd.getAdViewWidth());
                        adNativeBean.getContent().setVideoHeigth(ssRequestTTFeedAd.getAdViewHeight());
                        // The video is pre-downloaded only when the ad has a video URL and
                        // VideoUtil returns no local path for it. Any exception while starting the
                        // download is printed and does not stop the load.
                        if (ssRequestTTFeedAd.getCustomVideo() != null
                                && !TextUtils.isEmpty(ssRequestTTFeedAd.getCustomVideo().getVideoUrl())
                                && TextUtils.isEmpty(VideoUtil.getVideoDownloadPath(context, ssRequestTTFeedAd.getCustomVideo().getVideoUrl()))) {
                            try {
                                SystemDownloadBean systemDownloadBean = new SystemDownloadBean();
                                systemDownloadBean.setType(1);
                                systemDownloadBean.setUrl(ssRequestTTFeedAd.getCustomVideo().getVideoUrl());
                                // The preference flag is written before startDownload, so it stays
                                // set even if the download then throws.
                                SPUtil.putBoolean(context, "babybusadsdk", "HAS_VIDEO_DOWNLOAD", true);
                                DownloadUtil.startDownload(context, systemDownloadBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    //端外显示App下载信息
                    if (adNativeBean.getContent().isDownloadApp() && ssRequestTTFeedAd.getComplianceInfo()!=null) {
                        ComplianceInfo complianceInfo = ssRequestTTFeedAd.getComplianceInfo();
                        adNativeBean.getContent().setAppInfo(new AdNativeAppInfo(complianceInfo.getAppName()
                                ,complianceInfo.getDeveloperName()
                                ,complianceInfo.getAppVersion()
                                ,complianceInfo.getPermissionUrl()
                                ,complianceInfo.getPrivacyUrl()
                                ,complianceInfo.getFunctionDescUrl()));
                    }
                    adNativeBeans.add(adNativeBean);
                }
                List<String> notMeetElements = new ArrayList<>();
                // Only the first bean is checked against the requested elements. If it misses any,
                // the whole batch fails with the missing element names, and the other beans are
                // never checked.
                if ((!adNativeBeans.isEmpty()) && !meetNativeElement(adParamNative, adNativeBeans.get(0),notMeetElements)) {
                    callbackRequestFail(adParamNative, nativeListener, 50012, CoreErrorCode.getErrorMessage(50012,StringUtil.objectToString(notMeetElements)));
                    LogUtil.eP(getPlacementId(), "Core",()->adParamNative.getAdProviderType()+" "+adParamNative.getAdUnitId()+" "+CsjNativeFeedHelper.this.getClass().getSimpleName()+": nativeElementNotMeet："+adNativeBeans.get(0));
                    return;
                }
                // All converted beans are reported together, in the SDK's order.
                callbackNativeLoad(adParamNative, nativeListener,adNativeBeans);
            }
        });
    }

    // 穿山甲图片模式转换为广告素材模式
    private int mapImageMode(int cjImageMode) {
        int imageMode;
        // SDK modes 2, 3, 4, 5, 15 and 16 map to 2, 1, 3, 4, 5 and 6. For example, SDK mode 3
        // gives 1 and SDK mode 15 gives 5, and any other value gives 0.
        switch (cjImageMode) {
            case 2:
                imageMode = 2;
                break;
            case 3:
                imageMode = 1;
                break;
            case 4:
                imageMode = 3;
                break;
            case 5:
                imageMode = 4;
                break;
            case 15:
                imageMode = 5;
                break;
            case 16:
                imageMode = 6;
                break;
            default:
                imageMode = 0;
                break;
        }
        return imageMode;
    }

    @Override
    public void destroyAd() {
        // Each bean's content object is cast to TTFeedAd before destroy, so a bean in mAds holding
        // any other object type would throw here. Null beans and null contents are skipped.
        for(AdNativeBean adNativeBean:mAds){
            if (adNativeBean==null){
                continue;
            }
            AdNativeContentBean contentBean=adNativeBean.getContent();
            if (contentBean==null){
                continue;
            }
            Object object = contentBean.getObject();
            if (object != null) {
                ((TTFeedAd)object).destroy();
            }
        }
        // Base cleanup runs only after every SDK ad has been destroyed; the adapter's own
        // references are cleared last.
        super.destroyAd();
        adNative = null;
        feedAds = null;
    }

    @Override
    public void setBiddingPrice(float price) {
        // Sent only when feedAds is non-empty, to the first ad, whose price was applied during
        // loading. Any exception is printed, not thrown.
        try {
            if (feedAds != null && !feedAds.isEmpty()) {
                CsjUtil.sendPrice(price,feedAds.get(0));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setBiddingResult(AdBiddingResult adBiddingResult) {
        try {
            if (feedAds != null && !feedAds.isEmpty()) {
                // Same target and guard as the price call, so the result always reaches the ad
                // that supplied the bid.
                CsjUtil.sendBiddingResult(adBiddingResult,feedAds.get(0));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 使用自渲染
     */
    @Override
    public void prepare(Activity activity, AdParam.Native adParamNative, BaseNativeView baseNativeView, ViewGroup container,AdNativeBean adNativeBean,IBaseNativeViewListener iBaseNativeViewListener) {
        super.prepare(activity,adParamNative, baseNativeView,container,adNativeBean, iBaseNativeViewListener);
        // Each prepare creates a new CsjNativeViewRender, replacing the previous one in
        // mBaseNativeViewRender, and passes it the base helper's mWrappedFormat.
        mBaseNativeViewRender = new CsjNativeViewRender(adParamNative);
        ((CsjNativeViewRender)mBaseNativeViewRender).prepare(activity,baseNativeView,adNativeBean,container,iBaseNativeViewListener,mWrappedFormat);
    }
}
