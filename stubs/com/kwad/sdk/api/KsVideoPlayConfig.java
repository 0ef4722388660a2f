/* Stand-in for the Kuaishou ads SDK, com.kwad.sdk: see com.jalnoren.adsdk.StubAds for how loads answer (numeric slot ids: one ending in 404 has no fill). */
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public final boolean videoSoundEnable;
    public final boolean showLandscape;

    private KsVideoPlayConfig(Builder builder) {
        videoSoundEnable = builder.sound;
        showLandscape = builder.landscape;
    }

    public static class Builder {
        private boolean sound = true;
        private boolean landscape;

        public Builder videoSoundEnable(boolean enable) { sound = enable; return this; }
        public Builder showLandscape(boolean show) { landscape = show; return this; }
        public KsVideoPlayConfig build() { return new KsVideoPlayConfig(this); }
    }
}
