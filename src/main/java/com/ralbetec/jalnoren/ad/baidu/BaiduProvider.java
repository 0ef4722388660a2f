package com.ralbetec.jalnoren.ad.baidu;

import android.content.Context;

import com.ralbetec.jalnoren.ad.baidu.impl.BaiduNativeExpressHelper;
import com.ralbetec.jalnoren.ad.baidu.impl.BaiduNativeHelper;
import com.ralbetec.jalnoren.ad.baidu.impl.BaiduRewardVideoHelper;
import com.ralbetec.jalnoren.ad.baidu.impl.BaiduSplashHelper;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;

/**
 * Baidu ad source: splash, native, native express (template) and reward video helpers; each
 * unit carries its own app id (set on the SDK objects at load), so init needs nothing else.
 */
public class BaiduProvider extends BaseAdProvider {

    @Override
    public Class getHelperClass(Context context, AdParam.Base adParam) {
        if (adParam instanceof AdParam.Splash) {
            return BaiduSplashHelper.class;
        } else if (adParam instanceof AdParam.NativeExpress) {
            return BaiduNativeExpressHelper.class;
        } else if (adParam instanceof AdParam.Native) {
            return BaiduNativeHelper.class;
        } else if (adParam instanceof AdParam.RewardVideo) {
            return BaiduRewardVideoHelper.class;
        }
        return null;
    }

    @Override
    public String getVersion() {
        return "9.3";
    }

    @Override
    public void init(Context context, AdConfig adConfig) {
        if (!isInited(adConfig.getBaiduAppId())) {
            init(context, adConfig.getBaiduAppId(), "");
        }
    }
}
