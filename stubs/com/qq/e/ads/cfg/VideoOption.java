/* Stand-in for the GDT (Tencent ads) SDK, com.qq.e: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.qq.e.ads.cfg;

public class VideoOption {
    public final boolean autoPlayMuted;

    public boolean getAutoPlayMuted() { return autoPlayMuted; }
    public final int autoPlayPolicy;

    private VideoOption(Builder builder) {
        this.autoPlayMuted = builder.autoPlayMuted;
        this.autoPlayPolicy = builder.autoPlayPolicy;
    }

    public static class Builder {
        private boolean autoPlayMuted = true;
        private int autoPlayPolicy;

        public Builder setAutoPlayMuted(boolean muted) { this.autoPlayMuted = muted; return this; }
        public Builder setAutoPlayPolicy(int policy) { this.autoPlayPolicy = policy; return this; }
        /**
         * This setter and the next four are dropped here; GDT's VideoOption keeps each of these
         * settings on the built option.
         */
        public Builder setDetailPageMuted(boolean muted) { return this; }
        public Builder setNeedCoverImage(boolean need) { return this; }
        public Builder setNeedProgressBar(boolean need) { return this; }
        public Builder setEnableDetailPage(boolean enable) { return this; }
        public Builder setEnableUserControl(boolean enable) { return this; }
        public VideoOption build() { return new VideoOption(this); }
    }
}
