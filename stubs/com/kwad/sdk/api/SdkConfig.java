/* Stand-in for the Kuaishou ads SDK, com.kwad.sdk: see com.jalnoren.adsdk.StubAds for how loads answer (numeric slot ids: one ending in 404 has no fill). */
package com.kwad.sdk.api;

public class SdkConfig {
    public final String appId;
    public final String appName;
    public final KsCustomController customController;

    private SdkConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
        customController = builder.controller;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private KsCustomController controller;

        public Builder appId(String id) { appId = id; return this; }
        public Builder appName(String name) { appName = name; return this; }
        public Builder showNotification(boolean show) { return this; }
        public Builder debug(boolean debug) { return this; }
        public Builder customController(KsCustomController customController) { controller = customController; return this; }
        public SdkConfig build() { return new SdkConfig(this); }
    }
}
