/* Stand-in for the CSJ (Pangle) ads SDK, com.bytedance.sdk.openadsdk: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final String url;

    public TTImage(String url) { this.url = url; }

    public boolean isValid() { return url != null && !url.isEmpty(); }
    public String getImageUrl() { return url; }
    public int getWidth() { return 1280; }
    public int getHeight() { return 720; }
    public double getDuration() { return 0; }
}
