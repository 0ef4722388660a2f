/* Stand-in for the Kuaishou ads SDK, com.kwad.sdk: see com.jalnoren.adsdk.StubAds for how loads answer (numeric slot ids: one ending in 404 has no fill). */
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static SdkConfig config;
    private static boolean personalRecommend = true;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        return true;
    }

    /** Null until init, as the SDK's own. */
    public static KsLoadManager getLoadManager() { return config == null ? null : LOAD_MANAGER; }
    public static String getSDKVersion() { return "stub-3.3"; }
    public static void setPersonalRecommend(boolean enable) { personalRecommend = enable; }
    public static boolean isPersonalRecommend() { return personalRecommend; }
}
