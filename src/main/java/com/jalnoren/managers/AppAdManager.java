package com.jalnoren.managers;

import com.jalnoren.plugin.admanager.helper.AdSwitchHelper;
import com.jalnoren.plugin.admanager.interfaces.AdSwitchCallback;
import com.jalnoren.utils.BBLogUtil;

/**
 * The app's ad start: the ad switches (how we-media apps are downloaded) are fetched once per
 * run; a failed fetch is tried again at the next start-up call.
 */
public class AppAdManager {
    private static final AppAdManager INSTANCE = new AppAdManager();
    private volatile boolean started;

    public static AppAdManager get() {
        return INSTANCE;
    }

    public void startUp() {
        if (started) {
            return;
        }
        started = true;
        AdSwitchHelper.getInstance().requestOpenType(new AdSwitchCallback() {
            @Override
            public void onSuccess() {
                BBLogUtil.ad("AppAdManager, ad switch ready");
            }

            @Override
            public void onFail(String massage) {
                BBLogUtil.ad("AppAdManager, " + massage);
                started = false;
            }
        });
    }
}
