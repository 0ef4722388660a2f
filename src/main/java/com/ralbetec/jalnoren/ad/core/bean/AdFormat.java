/*
 * Gives each integer code from 0 to 7 a constant and a readable name.
 */
package com.ralbetec.jalnoren.ad.core.bean;

/** The ad formats by their server codes. */
public class AdFormat {
    public static final int BANNER = 0;
    public static final int SPLASH = 1;
    public static final int INTERSTITIAL = 2;
    public static final int NATIVE = 3;
    /**
     * SPLASH_ICON and VIDEO_INTERSTITIAL are codes separate from SPLASH and INTERSTITIAL, and each
     * has its own name.
     */
    public static final int SPLASH_ICON = 4;
    public static final int VIDEO_INTERSTITIAL = 5;
    public static final int VIDEO_PATCH = 6;
    public static final int VIDEO = 7;

    /**
     * Codes outside 0 to 7 are not rejected: 9 returns "unknown(9)", and negative codes are
     * handled the same way.
     */
    public static String getFormatName(int format) {
        switch (format) {
            case BANNER: return "banner";
            case SPLASH: return "splash";
            case INTERSTITIAL: return "interstitial";
            case NATIVE: return "native";
            case SPLASH_ICON: return "splashIcon";
            case VIDEO_INTERSTITIAL: return "videoInterstitial";
            case VIDEO_PATCH: return "videoPatch";
            case VIDEO: return "video";
            default: return "unknown(" + format + ")";
        }
    }
}
