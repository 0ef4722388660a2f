package com.ralbetec.jalnoren.ad.core;

/** Switches the app sets before the ad SDKs start (AdBaseManager.init). */
public class ExtraConfig {

    public static class Csj {
        /** CSJ runs in multi-process mode (ads shown from the app's other processes). */
        public static boolean enableMultiProcess;
        /** CSJ plays native videos with its own player instead of the ad core's. */
        public static boolean forceNativeVideoPlayerFromSdk;
    }

    public static class Interstitial {
        /** Interstitials fill the screen without margins (vertical apps). */
        public static boolean disableInterstitialMargin;
    }

    public static class Own {
        /** House ads show their image without the blurred copy behind it. */
        public static boolean disableBlurImageBackgroud;
    }
}
