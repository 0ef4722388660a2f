/* Stand-in for the Kuaishou ads SDK, com.kwad.sdk: see com.jalnoren.adsdk.StubAds for how loads answer (numeric slot ids: one ending in 404 has no fill). */
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    public final boolean videoSoundEnable;

    private KsAdVideoPlayConfig(Builder builder) {
        videoSoundEnable = builder.sound;
    }

    public static class Builder {
        private boolean sound;

        public Builder videoSoundEnable(boolean enable) { sound = enable; return this; }
        public Builder dataFlowAutoStart(boolean enable) { return this; }
        public Builder videoAutoPlayType(int type) { return this; }
        public KsAdVideoPlayConfig build() { return new KsAdVideoPlayConfig(this); }
    }
}
