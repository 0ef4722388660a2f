/*
 * Adapter between the generic ad framework and the GDT SDK. getHelperClass picks the helper class
 * that loads a given ad format, using the parameter's subtype and, for banner, splash,
 * interstitial and video-patch ads, its hybrid type. The config-based init skips empty or
 * already-initialized app ids and calls the three-argument init. The five-argument init sets the
 * SDK's global switches, starts the SDK, marks the provider inited and reports to the callback.
 * updatePersonalData writes the personalization switch into the SDK's global settings.
 */
package com.ralbetec.jalnoren.ad.gdt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.SDKStatus;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.gdt.helper.BannerAd;
import com.ralbetec.jalnoren.ad.gdt.helper.FullVideoAd;
import com.ralbetec.jalnoren.ad.gdt.helper.GdtNativeHelper;
import com.ralbetec.jalnoren.ad.gdt.helper.GdtRewardVideoHelper;
import com.ralbetec.jalnoren.ad.gdt.helper.GdtSplashHelper;
import com.ralbetec.jalnoren.ad.gdt.helper.InterstitialAd;
import com.ralbetec.jalnoren.ad.gdt.helper.hybrid.HybridBannerAd;
import com.ralbetec.jalnoren.ad.gdt.helper.hybrid.HybridInterstitialAd;
import com.ralbetec.jalnoren.ad.gdt.helper.hybrid.HybridSplashAdV2;
import com.ralbetec.jalnoren.ad.gdt.helper.hybrid.HybridSplashAd;
import com.ralbetec.jalnoren.ad.gdt.helper.hybrid.VideoPatchAd;
import com.ralbetec.jalnoren.ad.gdt.helper.hybrid.HybridVideoPatchAd;

/**
 * 广点通广告提供者
 */
public class GdtProvider extends BaseAdProvider {


    /**
     * 根据广告参数类型和hybridType返回对应的helper类，没有对应类型时返回null
     *
     * @param context 上下文
     * @param adParam 广告参数
     * @return helper类或null
     */
    @Override
    public Class getHelperClass(final Context context, AdParam.Base adParam) {
        // Stays null when no case matches, such as a banner with hybrid type 2 or a parameter type
        // not checked here.
        Class helperClass = null;
        //banner
        if (adParam instanceof AdParam.Banner) {
            //广点通Banner返回的类型
            switch (adParam.getHybridType()) {
                case 0:
                    helperClass = BannerAd.class;
                    break;
                case 1:
                    helperClass = HybridBannerAd.class;
                    break;
                default:
            }

            //启屏
        } else if (adParam instanceof AdParam.Splash) {
            switch (adParam.getHybridType()) {
                case 0:
                    helperClass = GdtSplashHelper.class;
                    break;
                case 1:
                    helperClass = HybridSplashAd.class;
                    break;
                case 2:
                    helperClass = HybridSplashAdV2.class;
                    break;
                default:
            }
        } else if (adParam instanceof AdParam.RewardVideo) {
            // Reward video, full video and native ads each have a single helper and ignore the
            // hybrid type.
            helperClass = GdtRewardVideoHelper.class;
            //插屏
        } else if (adParam instanceof AdParam.Interstitial) {
            switch (adParam.getHybridType()) {
                case 0:
                    helperClass = InterstitialAd.class;
                    break;
                case 1:
                    helperClass = HybridInterstitialAd.class;
                    break;
                default:
            }
        } else if (adParam instanceof AdParam.FullVideo) {
            helperClass = FullVideoAd.class;
        } else if (adParam instanceof AdParam.Native) {
            helperClass = GdtNativeHelper.class;
        } else if (adParam instanceof AdParam.VideoPatch) {
            switch (adParam.getHybridType()) {
                case 1:
                    helperClass = HybridVideoPatchAd.class;
                    break;
                // Any hybrid type other than 1, including 0, selects VideoPatchAd, so a
                // video-patch parameter never yields null.
                default:
                    helperClass = VideoPatchAd.class;
            }

        }
        return helperClass;
    }

    @Override
    public String getVersion() {
        return SDKStatus.getSDKVersion();
    }

    //实际的初始化逻辑
    @Override
    public final void init(Context context, Activity activity, String appID, String appKey, IInitCallback iInitCallback) {
        try {
            // Sets the initializing status before any SDK call. If a step fails, the catch block
            // overwrites it with 4.
            setIniting();
            GlobalSetting.setAgreePrivacyStrategy(true);
            GlobalSetting.setEnableCollectAppInstallStatus(JalnoRenAd.getInstance().getAdConfig().isCollectInstalledAppsEnabled());
            // The application context is passed instead of the given one, so an activity context
            // is not handed to the SDK.
            GDTAdSdk.init(context.getApplicationContext(), appID);
            //同步个性化广告设置
            if (JalnoRenAd.getInstance().getAdConfig().isDisablePersonalData()) {
                // Only disabling is applied here. When personal data is allowed, the SDK's
                // personalization state is left as it was.
                updatePersonalData(true);
            }
            // setInited and onSuccess run only when no step above threw.
            setInited(appID);
            Log.i("JalnoRenAd", "GdtProvider init appId:" + appID);
            if (iInitCallback != null) {
                iInitCallback.onSuccess();
            }
        } catch (Exception e) {
            LogUtil.e(()-> "GdtProvider init", e);
            // A setup exception stores status 4 and a message with the stack trace, then calls
            // onFail instead of onSuccess.
            mInitStatus = 4;
            mInitFailMessage = "初始化错误 " + StackTraceUtil.getString(e);
            if (iInitCallback != null) {
                iInitCallback.onFail();
            }
        }
    }

    /**
     * 使用配置中的广点通appId初始化
     *
     * @param context 上下文
     * @param broadcastAdConfig 广告配置
     */
    @Override
    public void init(Context context, AdConfig broadcastAdConfig) {
        // Returns early when this app id is already initialized or the id is empty, so repeating
        // the call with the same config does nothing.
        if (isInited(broadcastAdConfig.getGdtAppId())) {
            return;
        }
        if(TextUtils.isEmpty(broadcastAdConfig.getGdtAppId())){
            return;
        }
        init(context, broadcastAdConfig.getGdtAppId(),  "");
        // Set again after init, from the passed config rather than the global config read by the
        // five-argument init.
        GlobalSetting.setEnableCollectAppInstallStatus(broadcastAdConfig.isCollectInstalledAppsEnabled());
    }


    @Override
    public void updatePersonalData(boolean disablePersonalData) {
        // 1 屏蔽个性化推荐广告 ;0 所有非1的值 不屏蔽个性化推荐广告
        GlobalSetting.setPersonalizedState(disablePersonalData?1:0);
        LogUtil.i(()-> "GdtProvider updatePersonalData 1 屏蔽个性化推荐广告 ;0 所有非1的值 不屏蔽个性化推荐广告");
        LogUtil.i(()-> "GdtProvider updatePersonalData GlobalSetting.setPersonalizedState:"+(disablePersonalData?1:0));

    }

}
