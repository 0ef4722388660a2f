/* Stand-in for the CSJ (Pangle) ads SDK, com.bytedance.sdk.openadsdk: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private final Builder builder;

    private AdSlot(Builder builder) { this.builder = builder; }

    public String getCodeId() { return builder.codeId; }
    public int getAdCount() { return builder.adCount; }
    public float getExpressViewAcceptedWidth() { return builder.expressWidth; }
    public float getExpressViewAcceptedHeight() { return builder.expressHeight; }

    public static class Builder {
        private String codeId;
        private int adCount = 1;
        private float expressWidth;
        private float expressHeight;

        public Builder setCodeId(String id) { codeId = id; return this; }
        /**
         * Most builder setters here drop their value (deep link, orientation, image size, user id
         * and others), unlike the CSJ builder, which keeps them in the slot.
         */
        public Builder setSupportDeepLink(boolean support) { return this; }
        public Builder setOrientation(int orientation) { return this; }
        public Builder setExpressViewAcceptedSize(float width, float height) { expressWidth = width; expressHeight = height; return this; }
        public Builder setImageAcceptedSize(int width, int height) { return this; }
        public Builder setAdCount(int count) { adCount = count; return this; }
        public Builder setAdLoadType(TTAdLoadType type) { return this; }
        public Builder setUserID(String userId) { return this; }
        public Builder setPrimeRit(String primeRit) { return this; }
        public Builder setAdloadSeq(int seq) { return this; }
        public Builder setMediaExtra(String extra) { return this; }
        public AdSlot build() { return new AdSlot(this); }
    }
}
