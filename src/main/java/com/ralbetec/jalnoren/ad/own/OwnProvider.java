/*
 * Connects this ad source to the shared provider framework. The four-argument init sets up
 * BaseConfig and reports the result to a callback. The two-argument init schedules a one-time copy
 * of old download records. getHelperClass maps each ad request type to the helper class that
 * serves it. Each of the five nativehelper classes it returns gets its ad content from a new
 * OwnNativeHelper. destroy tears down the BaseConfig setup.
 */
package com.ralbetec.jalnoren.ad.own;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.apibase.BaseConfig;
import com.ralbetec.jalnoren.ad.apibase.dao.OldDownloadDao;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.own.nativead.OwnNativeHelper;
import com.ralbetec.jalnoren.ad.own.nativehelper.NativeBannerAdHelper;
import com.ralbetec.jalnoren.ad.own.nativehelper.NativeInterstitialAdHelper;
import com.ralbetec.jalnoren.ad.own.nativehelper.NativeRewardVideoAdHelper;
import com.ralbetec.jalnoren.ad.own.nativehelper.NativeSplashAdHelper;
import com.ralbetec.jalnoren.ad.own.nativehelper.NativeVideoPatchAdHelper;

import java.util.List;

public class OwnProvider extends BaseAdProvider {

    @Override
    public String getVersion() {
        return "1.10.200";
    }

    @Override
    public final void init(Context context, Activity activity, String appId, String appKey, IInitCallback listener) {
        // The provider is marked as initing before BaseConfig.init runs, and as inited with the
        // appId only after it returns, so a throwing BaseConfig.init leaves the inited state unset
        // and the listener gets onFail.
        try {
            setIniting();
            BaseConfig.init(context);
            setInited(appId);
            if (listener != null) {
                listener.onSuccess();
            }
        } catch (Exception e) {
            // onSuccess is called inside the try, so an exception thrown by the listener also
            // lands here and triggers onFail after onSuccess.
            LogUtil.e(() -> "OwnProvider init", e);
            if (listener != null) {
                listener.onFail();
            }
        }
    }

    @Override
    public void destroy(Context context) {
        BaseConfig.destroy(context);
    }

    @Override
    public void updatePersonalData(boolean isPersonalAd) {

    }

    @Override
    public void init(Context context, AdConfig config) {
        migrationDb(context);
    }

    // Copies download records from the old database into the new one, once, on a worker thread.
    private void migrationDb(Context context) {
        // The task runs on the worker thread 5000 ms after this call, which keeps database reads
        // and writes off the caller's thread.
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The flag is written after the copy whether the old database was missing,
                    // empty or full, so a completed pass never repeats. If a query or insert
                    // throws, the flag stays false and the whole copy runs again on the next init.
                    if (!SPUtil.getBoolean(context, "babybusadsdk", "HAS_MIGRATION_DB", false)) {
                        if (OldDownloadDao.exists(context)) {
                            List<AdDownloadBean> adDownloadBeans = OldDownloadDao.queryAll(context);
                            if (adDownloadBeans != null && !adDownloadBeans.isEmpty()) {
                                for (AdDownloadBean adDownloadBean : adDownloadBeans) {
                                    // The DAO is fetched from the BaseDBHelper instance for this
                                    // context on every record, and each record is inserted one at
                                    // a time.
                                    DownloadDao.getInstance(BaseDBHelper.getInstance(context)).insert(adDownloadBean);
                                }
                            }
                        }
                        SPUtil.putBoolean(context, "babybusadsdk", "HAS_MIGRATION_DB", true);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 5000L);
    }

    @Override
    public Class getHelperClass(Context context, AdParam.Base param) {
        // Returns a helper class, not an instance, chosen by the request's AdParam subtype. The
        // first instanceof match wins, and a null param or any other subtype yields null.
        if (param instanceof AdParam.Banner) {
            return NativeBannerAdHelper.class;
        } else if (param instanceof AdParam.Splash) {
            return NativeSplashAdHelper.class;
        } else if (param instanceof AdParam.Interstitial) {
            return NativeInterstitialAdHelper.class;
        } else if (param instanceof AdParam.Native) {
            return OwnNativeHelper.class;
        } else if (param instanceof AdParam.VideoPatch) {
            return NativeVideoPatchAdHelper.class;
        } else if (param instanceof AdParam.RewardVideo) {
            return NativeRewardVideoAdHelper.class;
        }
        return null;
    }
}
