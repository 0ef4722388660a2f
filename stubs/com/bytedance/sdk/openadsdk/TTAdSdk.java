/* Stand-in for the CSJ (Pangle) ads SDK, com.bytedance.sdk.openadsdk: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    private static TTAdConfig config;
    private static TTAdManager manager;

    /** Init succeeds for any non-empty app id (on the main thread, after the current message). */
    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        config = adConfig;
        if (adConfig.appId == null || adConfig.appId.isEmpty()) {
            if (callback != null) callback.fail(4000, "appId is empty");
            return;
        }
        manager = new TTAdManager();
        if (callback != null) callback.success();
    }

    /** Null until init succeeded, as the SDK's own. */
    public static TTAdManager getAdManager() { return manager; }
    public static void updateAdConfig(TTAdConfig adConfig) { config = adConfig; }
    public static TTAdConfig getConfig() { return config; }
}
