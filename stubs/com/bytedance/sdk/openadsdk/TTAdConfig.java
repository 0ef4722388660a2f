/* Stand-in for the CSJ (Pangle) ads SDK, com.bytedance.sdk.openadsdk: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public final String appId;
    public final String appName;
    public final String data;
    public final boolean supportMultiProcess;
    public final TTCustomController customController;

    private TTAdConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
        data = builder.data;
        supportMultiProcess = builder.multiProcess;
        customController = builder.controller;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private String data;
        private boolean multiProcess;
        private TTCustomController controller;

        public Builder appId(String id) { appId = id; return this; }
        public Builder appName(String name) { appName = name; return this; }
        /**
         * This and the other setters that return at once ignore their argument, so the built
         * config never carries it; the CSJ builder applies each.
         */
        public Builder useTextureView(boolean use) { return this; }
        public Builder titleBarTheme(int theme) { return this; }
        public Builder debug(boolean debug) { return this; }
        public Builder directDownloadNetworkType(int... types) { return this; }
        public Builder supportMultiProcess(boolean support) { multiProcess = support; return this; }
        public Builder allowShowNotify(boolean allow) { return this; }
        public Builder customController(TTCustomController customController) { controller = customController; return this; }
        public Builder data(String dataJson) { data = dataJson; return this; }
        public TTAdConfig build() { return new TTAdConfig(this); }
    }
}
