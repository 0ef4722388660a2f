/*
 * Connects the KsAdSDK ad network to the shared provider framework. It picks the helper class for
 * each ad request type, builds and runs SDK initialisation, and switches personalised
 * recommendation on or off. Initialisation uses inherited state: setIniting runs before the SDK
 * call, and setInited with the app id runs on success. If any exception occurs, the status is set
 * to 4 and a failure message is stored instead. The config-based init reads the app id from
 * AdConfig and returns early when isInited already reports that id. Whether AdConfig supplies a
 * device callback decides where the SDK's privacy answers and device identifiers come from.
 */
package com.ralbetec.jalnoren.ad.ks;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.SdkConfig;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.internal.util.ApkUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.PermissionUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.ks.provider.FullVideoHelper;
import com.ralbetec.jalnoren.ad.ks.provider.InterstitialHelper;
import com.ralbetec.jalnoren.ad.ks.provider.KsNativeHelper;
import com.ralbetec.jalnoren.ad.ks.provider.KsRewardVideoHelper;
import com.ralbetec.jalnoren.ad.ks.provider.SplashHelper2;
import com.ralbetec.jalnoren.ad.ks.provider.hybrid.BannerHybridHelper;
import com.ralbetec.jalnoren.ad.ks.provider.hybrid.InterstitialHybridHelper;
import com.ralbetec.jalnoren.ad.ks.provider.hybrid.SplashHybridHelper;
import com.ralbetec.jalnoren.ad.ks.provider.hybrid.VideoPatchHybridHelper;

/**
 * 快手供应商
 */
public class KsProvider extends BaseAdProvider {
    /**
     * Returns null when no helper fits. Banner and VideoPatch map only hybrid type 1, and Splash
     * and Interstitial map only types 0 and 1. RewardVideo, FullVideo and Native ignore the hybrid
     * type. For example, a Splash param with hybrid type 2 gets null.
     */
    @Override
    public Class getHelperClass(Context context, AdParam.Base param) {
        Class aClass = null;
        if (param instanceof AdParam.Banner) {
            if (param.getHybridType() == 1) {
                aClass = BannerHybridHelper.class;
            }
        } else if (param instanceof AdParam.Splash) {
            switch (param.getHybridType()) {
                case 0:
                    aClass = SplashHelper2.class;
                    break;
                case 1:
                    aClass = SplashHybridHelper.class;
                    break;
            }
        } else if (param instanceof AdParam.Interstitial) {
            switch (param.getHybridType()) {
                case 0:
                    aClass = InterstitialHelper.class;
                    break;
                case 1:
                    aClass = InterstitialHybridHelper.class;
                    break;
            }
        } else if (param instanceof AdParam.RewardVideo) {
            aClass = KsRewardVideoHelper.class;
        } else if (param instanceof AdParam.FullVideo) {
            aClass = FullVideoHelper.class;
        } else if (param instanceof AdParam.Native) {
            aClass = KsNativeHelper.class;
        } else if (param instanceof AdParam.VideoPatch) {
            if (param.getHybridType() == 1) {
                aClass = VideoPatchHybridHelper.class;
            }
        }
        return aClass;
    }

    @Override
    public String getVersion() {
        // Reports the version string of the SDK linked into the app.
        return KsAdSDK.getSDKVersion();
    }

    @Override
    public final void init(Context context, Activity activity, String appId, String token, IInitCallback initCallback) {
        // Every exception in the block, whether from reading config, building the SdkConfig or
        // KsAdSDK.init, is caught below. It becomes failure state and an onFail call rather than
        // propagating to the caller.
        try {
            setIniting();
            AdConfig adConfig = JalnoRenAd.getInstance().getAdConfig();
            // The debug flag is read through JalnoRenAd again rather than through the local
            // adConfig. If getAdConfig returns null, this call throws, and the catch block records
            // that as an init failure.
            SdkConfig.Builder builder = new SdkConfig.Builder().appId(appId).appName(ApkUtil.getAppName(context))
                    .showNotification(true)
                    .debug(JalnoRenAd.getInstance().getAdConfig().isDebug());
            //获取设备信息回调
            if (adConfig != null && adConfig.getDeviceCallBack() != null) {
                // With a device callback, the app answers the MAC, OAID and phone-state questions
                // and supplies the identifiers itself. Location and storage answers still come
                // from runtime permission checks on the context.
                final AdConfig.DeviceCallBack deviceCallBack = adConfig.getDeviceCallBack();
                builder.customController(new KsCustomController() {
                    @Override
                    public boolean canReadLocation() {
                        return PermissionUtil.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION");
                    }

                    @Override
                    public boolean canUseMacAddress() {
                        return deviceCallBack.canUseMacAddress();
                    }

                    @Override
                    public boolean canReadInstalledPackages() {
                        // adConfig is known to be non-null in this branch, so it is used without a
                        // check.
                        return adConfig.isCollectInstalledAppsEnabled();
                    }

                    @Override
                    public boolean canUseOaid() {
                        return deviceCallBack.canUseOaid();
                    }

                    @Override
                    public boolean canUsePhoneState() {
                        return deviceCallBack.canUsePhoneState();
                    }

                    @Override
                    public boolean canUseStoragePermission() {
                        return PermissionUtil.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
                    }

                    /**
                     * 获取AndroidID
                     */
                    @Override
                    public String getAndroidId() {
                        return deviceCallBack.getAndroidId();
                    }

                    /**
                     * 获取手机设备deviceId
                     */
                    @Override
                    public String getImei() {
                        return deviceCallBack.getImei();
                    }

                    /**
                     * 获取多个手机设备deviceId
                     */
                    @Override
                    public String[] getImeis() {
                        return deviceCallBack.getImeis();
                    }

                    /**
                     * 获取手机设备mac地址
                     */
                    @Override
                    public String getMacAddress() {
                        return deviceCallBack.getMacAddress();
                    }

                    /**
                     * 获取手机oaid
                     */
                    @Override
                    public String getOaid() {
                        return deviceCallBack.getOaid();
                    }
                });
            } else {
                // Without a callback, only four answers are overridden, and phone-state access
                // follows the READ_PHONE_STATE permission. The other KsCustomController methods
                // keep their defaults. adConfig can be null in this branch, which is why the
                // installed-packages answer checks it first.
                builder.customController(new KsCustomController() {
                    @Override
                    public boolean canReadLocation() {
                        return PermissionUtil.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION");
                    }

                    @Override
                    public boolean canReadInstalledPackages() {
                        return adConfig != null && adConfig.isCollectInstalledAppsEnabled();
                    }

                    @Override
                    public boolean canUsePhoneState() {
                        return PermissionUtil.hasPermission(context, "android.permission.READ_PHONE_STATE");
                    }

                    @Override
                    public boolean canUseStoragePermission() {
                        return PermissionUtil.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
                    }
                });
            }
            KsAdSDK.init(context, builder.build());
            // Personal data is switched off only after the SDK is initialised and only when the
            // config disables it. Nothing here turns it on, so otherwise the SDK's own setting
            // stands.
            if (JalnoRenAd.getInstance().getAdConfig().isDisablePersonalData()) {
                updatePersonalData(true);
            }
            // Success is recorded with the app id before the callback runs. This is the same id
            // the config-based init passes to isInited.
            setInited(appId);
            Log.i("JalnoRenAd", "KsProvider init appId:" + appId);
            if (initCallback != null) {
                initCallback.onSuccess();
            }
        } catch (Exception e) {
            LogUtil.e(() -> "KsProvider init", e);
            // mInitStatus and mInitFailMessage are inherited fields. The message holds the whole
            // stack trace as text after a fixed prefix.
            mInitStatus = 4;
            mInitFailMessage = "初始化错误 " + StackTraceUtil.getString(e);
            if (initCallback != null) {
                initCallback.onFail();
            }
        }
    }

    @Override
    public void init(Context context, AdConfig adConfig) {
        // A null or empty app id does nothing. Otherwise the call passes an empty string as the
        // third argument to an inherited three-argument init.
        if (isInited(adConfig.getKsAppId())) return;
        if (!TextUtils.isEmpty(adConfig.getKsAppId())) {
            this.init(context, adConfig.getKsAppId(), "");
        }
    }

    @Override
    public void updatePersonalData(boolean disable) {
        // The SDK flag is the inverse of the argument, so disable true sends false to
        // setPersonalRecommend. The two log lines that follow only record the call.
        KsAdSDK.setPersonalRecommend(!disable);
        LogUtil.i(() -> "KsProvider updatePersonalData 个性化推荐\u2f34告开关：关闭后，看到的\u2f34告数量不变，相关度将降低。 是否允许开启\u2f34告的个性化推荐 （false-关闭，true-开启）");
        LogUtil.i(() -> "KsProvider updatePersonalData KsAdSDK.setPersonalRecommend :" + !disable);
    }
}
