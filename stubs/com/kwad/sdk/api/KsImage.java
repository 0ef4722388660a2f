/* Stand-in for the Kuaishou ads SDK, com.kwad.sdk: see com.jalnoren.adsdk.StubAds for how loads answer (numeric slot ids: one ending in 404 has no fill). */
package com.kwad.sdk.api;

public class KsImage {
    private final String url;

    public KsImage(String url) { this.url = url; }

    public boolean isValid() { return url != null && !url.isEmpty(); }
    public String getImageUrl() { return url; }
    public int getWidth() { return 1280; }
    public int getHeight() { return 720; }
}
