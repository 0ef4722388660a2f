package com.ralbetec.jalnoren.wmrecommend;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.UserUtil;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Sets up the recommend SDK (WMRCoreManager) when the app's SDKs start: the child's age, the
 * places' UI data, analytics and the product id of the app.
 */
public class WMRecommendModule extends BBAppModule<WMRecommendModule> {
    private volatile Map<String, String> uiData = Collections.emptyMap();

    public WMRecommendModule(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return "WMRecommend";
    }

    @Override
    public WMRecommendModule getModuleImpl() {
        return this;
    }

    /**
     * What the SDK last gave for the places' UI (ad tag text and show flag).
     */
    public Map<String, String> getUiData() {
        return uiData;
    }

    @Override
    public void initSDK() {
        super.initSDK();
        WMRConfig config = new WMRConfig();
        config.setContext(getContext().getApplicationContext());
        config.setCallback(new WMRConfig.ICallback() {
            @Override
            public String getAdAge() {
                // No baby birthday yet: age 0, so only items for every age are asked for.
                String age = UserUtil.getAge4SelfAd();
                return TextUtils.isEmpty(age) ? "0" : age;
            }

            @Override
            public void updateUiData(Map<String, String> map) {
                uiData = map == null ? Collections.<String, String>emptyMap() : new HashMap<>(map);
            }
        });
        config.setIAnalyticsInterface(new WMRConfig.IAnalyticsInterface() {
            @Override
            public void recordEvent(String eventId) {
                AiolosAnalysisManager.getInstance().recordEvent(eventId);
            }
        });
        String productIdKey = ApkUtil.isInternationalApp() || ApkUtil.isDomesticChannelInternationalApp()
                ? "and_aiolos_google_productid" : "and_aiolos_productid";
        config.setAiolosProductId(String.valueOf(App.getMetaData().getInt(productIdKey)));
        // Domestic apps may download a recommended app's package themselves; others go to a market.
        config.setDownloadAppMode(!ApkUtil.isInternationalApp());
        WMRCoreManager.getInstance().init(config);
    }
}
