/* Stand-in for the Kuaishou ads SDK, com.kwad.sdk: see com.jalnoren.adsdk.StubAds for how loads answer (numeric slot ids: one ending in 404 has no fill). */
package com.kwad.sdk.api;

/**
 * Carries slot id, ad count and orientation; this stub drops the builder's width and height, which
 * the Kuaishou SDK keeps.
 */
public class KsScene {
    private final long posId;
    private final int adNum;
    private final int screenOrientation;

    private KsScene(Builder builder) {
        this.posId = builder.posId;
        this.adNum = builder.adNum;
        this.screenOrientation = builder.screenOrientation;
    }

    public long getPosId() { return posId; }
    public int getAdNum() { return adNum; }
    public int getScreenOrientation() { return screenOrientation; }

    public static class Builder {
        private final long posId;
        private int adNum = 1;
        private int screenOrientation;

        public Builder(long posId) { this.posId = posId; }
        public Builder adNum(int adNum) { this.adNum = adNum; return this; }
        public Builder screenOrientation(int screenOrientation) { this.screenOrientation = screenOrientation; return this; }
        public Builder width(int width) { return this; }
        public Builder height(int height) { return this; }
        public KsScene build() { return new KsScene(this); }
    }
}
