/* Stand-in for the Baidu ads SDK, com.baidu.mobads.sdk: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    public final int downloadAppConfirmPolicy;

    private RequestParameters(Builder builder) { downloadAppConfirmPolicy = builder.policy; }

    public static class Builder {
        private int policy;

        public Builder downloadAppConfirmPolicy(int policy) { this.policy = policy; return this; }
        public Builder setWidth(int width) { return this; }
        public Builder setHeight(int height) { return this; }
        public RequestParameters build() { return new RequestParameters(this); }
    }
}
