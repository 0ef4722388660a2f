/*
 * Chooses which TTAdSdk adapter class serves each kind of ad request, and starts and configures
 * that SDK for the ad layer. The adapter choice depends on the request's concrete param type and,
 * for banner, splash, interstitial and video-patch requests, on its hybrid type. Startup marks the
 * provider as initialising, builds a TTAdConfig from the app id and the global ad config, and
 * records success or failure when the SDK calls back. The personal-ads switch is passed in the
 * config at startup and can be sent again later through updateAdConfig.
 */
package com.ralbetec.jalnoren.ad.csj;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.ralbetec.jalnoren.ad.apibase.BaseConfig;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.ExtraConfig;
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam;
import com.ralbetec.jalnoren.ad.core.internal.util.ApkUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.PermissionUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.ReflectUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.csj.adapter.CsjBannerHelper;
import com.ralbetec.jalnoren.ad.csj.adapter.CsjFullVideoHelper;
import com.ralbetec.jalnoren.ad.csj.adapter.CsjInterstitialHelper;
import com.ralbetec.jalnoren.ad.csj.adapter.CsjNativeFeedHelper;
import com.ralbetec.jalnoren.ad.csj.adapter.CsjVideoPatchHelper;
import com.ralbetec.jalnoren.ad.csj.adapter.RewardVideoHelper2;
import com.ralbetec.jalnoren.ad.csj.adapter.SplashHelper2;
import com.ralbetec.jalnoren.ad.csj.adapter.hybrid.Hybrid2BannerAdHelper;
import com.ralbetec.jalnoren.ad.csj.adapter.hybrid.HybridBannerAdHelper;
import com.ralbetec.jalnoren.ad.csj.adapter.hybrid.HybridInterstitialAdHelper;
import com.ralbetec.jalnoren.ad.csj.adapter.hybrid.Hybrid2SplashAdHelper;
import com.ralbetec.jalnoren.ad.csj.adapter.hybrid.HybridSplashAdHelper;
import com.ralbetec.jalnoren.ad.csj.adapter.hybrid.HybridVideoPatchAdHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class CsjProvider extends BaseAdProvider {
    @Override
    public Class getHelperClass(Context context, AdParam.Base adParam) {
        Class clz = null;
        if (adParam instanceof AdParam.Banner) {
            switch (adParam.getHybridType()) {
                case 1:
                    clz = HybridBannerAdHelper.class;
                    break;
                case 2:
                    clz = Hybrid2BannerAdHelper.class;
                    break;
                case 0:
                    clz = CsjBannerHelper.class;
                    break;
            }
        } else if (adParam instanceof AdParam.Splash) {
            switch (adParam.getHybridType()) {
                case 1:
                    clz = HybridSplashAdHelper.class;
                    break;
                case 2:
                    clz = Hybrid2SplashAdHelper.class;
                    break;
                case 0:
                    clz = SplashHelper2.class;
                    break;
            }
        } else if (adParam instanceof AdParam.RewardVideo) {
            clz = RewardVideoHelper2.class;
        } else if (adParam instanceof AdParam.Interstitial) {
            switch (adParam.getHybridType()) {
                case 1:
                    clz = HybridInterstitialAdHelper.class;
                    break;
                case 0:
                    clz = CsjInterstitialHelper.class;
                    break;
            }
        } else if (adParam instanceof AdParam.FullVideo) {
            clz = CsjFullVideoHelper.class;
        } else if (adParam instanceof AdParam.Native) {
            clz = CsjNativeFeedHelper.class;
        } else if (adParam instanceof AdParam.VideoPatch) {
            switch (adParam.getHybridType()) {
                case 1:
                    clz = HybridVideoPatchAdHelper.class;
                    break;
                case 0:
                    clz = CsjVideoPatchHelper.class;
                    break;
            }
        }
        return clz;
    }

    @Override
    public String getVersion() {
        try {
            // Reads the version constant reflectively so that any failure to resolve it falls
            // through to the catch.
            return (String) ReflectUtil.getStaticProperty("com.bytedance.sdk.openadsdk.TTAdConstant", "SDK_VERSION_NAME");
        } catch (Exception e) {
            // Fixed fallback string returned when the reflective lookup throws.
            return "5.4.1.6";
        }

    }

    @Override
    public final void init(Context context, Activity activity, String appId, String serverId, IInitCallback initCallback) {
        try {
            // Marks the provider as initialising before any SDK call, so a failure further on
            // still leaves it in a state that the fail paths overwrite.
            setIniting();
            BaseConfig.init(context);

            TTAdConfig.Builder builder = new TTAdConfig.Builder();
            builder.appId(appId)
                    .appName(ApkUtil.getAppName(context))
                    .useTextureView(true)
                    .titleBarTheme(1)
                    .debug(JalnoRenAd.getInstance().getAdConfig().isDebug())
                    .directDownloadNetworkType(4)
                    .supportMultiProcess(!GlobalParam.csj_disable_supportMultiProcess && ExtraConfig.Csj.enableMultiProcess)
                    .allowShowNotify(true);

            builder.customController(new TTCustomController() {
                @Override
                public boolean isCanUseLocation() {
                    // Location access is granted only while the app holds the coarse location
                    // permission, checked each time the SDK asks.
                    return PermissionUtil.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
                }

                @Override
                public boolean isCanUseWifiState() {
                    // Wi-Fi state is never offered to the SDK.
                    return false;
                }

                @Override
                public boolean alist() {
                    return JalnoRenAd.getInstance().getAdConfig().isCollectInstalledAppsEnabled();
                }
            });
            // Produces the same JSON that getData("0") builds, so a disabled personal-data setting
            // is in force from the first request.
            if (JalnoRenAd.getInstance().getAdConfig().isDisablePersonalData()) {
                builder.data("[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]");
                LogUtil.i(() -> "CsjProvider updatePersonalData 0，屏蔽个性化推荐⼴告 1，不屏蔽个性化推荐⼴告");
                LogUtil.i(() -> "CsjProvider updatePersonalData updateAdConfig " + "0");
            }

            TTAdSdk.init(context, builder.build(), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    // On success, setInited records the app id, which the AdConfig overload later
                    // checks through isInited to skip a second start.
                    CsjProvider.this.setInited(appId);
                    if (initCallback != null)
                        initCallback.onSuccess();
                }

                @Override
                public void fail(int code, String msg) {
                    LogUtil.i(() -> "TTAdSdk fail code:" + code + " message:" + msg);
                    // Same status and message fields as the exception path, so callers see one
                    // failure state whether the SDK reports an error or init throws.
                    CsjProvider.this.mInitStatus = 4;
                    CsjProvider.this.mInitFailMessage = "初始化错误 code:" + code + ",message:" + msg;
                    if (initCallback != null)
                        initCallback.onFail();
                }
            });
            // Logged as soon as TTAdSdk.init returns, which can be before either callback has run.
            Log.i("JalnoRenAd", "CsjProvider init appId:" + appId);
        } catch (Exception e) {
            LogUtil.e(() -> "CsjProvider init", e);

            // Stores the full stack trace in the failure message, and still reports onFail when a
            // callback was given.
            mInitStatus = 4;
            mInitFailMessage = "初始化错误 " + StackTraceUtil.getString(e);
            if (initCallback != null)
                initCallback.onFail();
        }
    }

    @Override
    public void init(Context context, AdConfig adConfig) {
        // Returns early when this app id is already initialised, so calling this twice does not
        // start the SDK again.
        if (isInited(adConfig.getCsjAppId())) {
            return;
        }
        // A null or empty CSJ app id skips init entirely and leaves the status as it was;
        // otherwise it hands off to the three-argument overload with an empty server id.
        if (!TextUtils.isEmpty(adConfig.getCsjAppId()))
            init(context, adConfig.getCsjAppId(), "");
    }


    /**
     * 构造个性化广告配置数据
     */
    private String getData(String personalType) {
        // Stays empty if building the JSON throws, and that empty string is what is then sent as
        // data.
        String ret = "";
        try {
            //开始构造JSONObject对象
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", "personal_ads_type");
            // For "1" the result is [{"name":"personal_ads_type","value":"1"}].
            jsonObject.put("value", personalType);

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(jsonObject);

            ret = jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 更新个性化广告开关
     * personalType 0，屏蔽个性化推荐广告
     * personalType 1，不屏蔽个性化推荐广告
     */
    private void updatePersonalData(String personalType) {
        // Pushes only the data field to the already running SDK, so the SDK must have been started
        // by init first.
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                .data(getData(personalType)).build());
        LogUtil.i(() -> "CsjProvider updatePersonalData 0，屏蔽个性化推荐⼴告 1，不屏蔽个性化推荐⼴告");
        LogUtil.i(() -> "CsjProvider updatePersonalData updateAdConfig :" + personalType);
    }

    @Override
    public void updatePersonalData(boolean disablePersonalData) {
        // Maps true to "0", which blocks personalised ads, and false to "1", which allows them.
        updatePersonalData(disablePersonalData ? "0" : "1");
    }
}
