/*
 * Translates the app's auction outcomes into calls on the ad SDK's five ad types, and reads those
 * ads' eCPM back into the app's price. After an auction, sendBiddingResult either reports a win
 * through setBidEcpm, with the amount chosen by getWinPrice, or reports a loss through
 * reportAdExposureFailed with a code and reason built by getLossCodeAndReason. setPriceFromEcpm
 * goes the other way and turns a loaded ad's integer eCPM into the ad unit's float price. The two
 * scales differ by a factor of 100: the app's float price is multiplied by 100 and truncated when
 * sent, and the SDK's eCPM is divided by 100 when read. Every method first offers its call to
 * PatchProxy and skips its own body when that call reports itself as supported.
 */
package com.ralbetec.jalnoren.ad.ks.bidding;

import android.util.Pair;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

/**
 * Only static helpers; overloads are picked at compile time by the declared ad type, so each of
 * the five ad types carries its own copy of the same win, loss and price logic, and a change to
 * one must be repeated in the others.
 */
public class KsBiddingUtil {
    /**
     * Handed to every PatchProxy.proxy call in this class, including those inside the logging
     * lambdas; whether a call is redirected depends on what this field holds.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds the loss report from a result that callers have already checked for null and found
     * not to be a win; it always returns a new pair with a non-null reason object unless a patched
     * result is used.
     */
    private static Pair<Integer, AdExposureFailedReason> getLossCodeAndReason(AdBiddingResult adBiddingResult) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adBiddingResult}, null, changeQuickRedirect, true,
                "getLossCodeAndReason(AdBiddingResult)", new Class[]{AdBiddingResult.class}, Pair.class);
        // When PatchProxy handles the call, its result is returned as is and the logic below is
        // skipped.
        if (proxyResult.isSupported) {
            return (Pair) proxyResult.result;
        } else if (adBiddingResult.getLossReason() != 1) {
            return new Pair<>(0, new AdExposureFailedReason());
        } else {
            AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
            // Loss reason 1 carries the result's price on the SDK scale with code 2, e.g. a price
            // of 3.5 becomes winEcpm 350; the cast truncates rather than rounds.
            adExposureFailedReason.winEcpm = (int) (adBiddingResult.getPrice() * 100.0f);
            return new Pair<>(2, adExposureFailedReason);
        }
    }

    /**
     * Reports one auction outcome for a full-screen video ad: a win sets the bid eCPM and a loss
     * sends an exposure failure, never both.
     */
    public static void sendBiddingResult(AdBiddingResult adBiddingResult, KsFullScreenVideoAd ksFullScreenVideoAd) {
        if (PatchProxy.proxy(new Object[]{adBiddingResult, ksFullScreenVideoAd}, null, changeQuickRedirect, true,
                "sendBiddingResult(AdBiddingResult,KsFullScreenVideoAd)", new Class[]{AdBiddingResult.class, KsFullScreenVideoAd.class},
                void.class).isSupported) {
            return;
        }
        Pair<Integer, AdExposureFailedReason> pair;
        // A null result or a null ad reports nothing and gives the caller no signal.
        if (adBiddingResult != null && ksFullScreenVideoAd != null) {
            if (adBiddingResult.isWin()) {
                // The logged price is the raw price times 100, not the value sent below, so it can
                // differ by 1 to 4 or show the own price where the second price was used.
                LogUtil.i("Bidding", () -> {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adBiddingResult}, null, changeQuickRedirect, true,
                            "e(AdBiddingResult)", new Class[]{AdBiddingResult.class}, String.class);
                    if (proxyResult.isSupported) {
                        return (String) proxyResult.result;
                    }
                    return "KsUtil sendBiddingResult win, price:" + ((int) (adBiddingResult.getPrice() * 100.0f));
                });
                // Returning here keeps the loss branch below from also running for a winning
                // result.
                ksFullScreenVideoAd.setBidEcpm(getWinPrice(adBiddingResult));
                return;
            }
            // Declared before the branch but assigned exactly once, which keeps the pair
            // effectively final so the logging lambda can capture it.
            pair = getLossCodeAndReason(adBiddingResult);
            LogUtil.i("Bidding", () -> {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pair}, null, changeQuickRedirect, true,
                        "d(Pair)", new Class[]{Pair.class}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                // Shows the winning eCPM, which stays 0 for reason codes other than 2 because
                // getLossCodeAndReason leaves the reason's fields at their defaults.
                return "KsUtil sendBiddingResult loss,winPrice: " + (pair.second != null ? Integer.valueOf(pair.second.winEcpm) : "") + " reason:" + pair.first;
            });
            // pair.first is unboxed here, so the code must be a non-null Integer.
            ksFullScreenVideoAd.reportAdExposureFailed(pair.first.intValue(), pair.second);
        }
    }

    /**
     * Same win and loss flow as the full-screen overload, applied to an interstitial ad.
     */
    public static void sendBiddingResult(AdBiddingResult adBiddingResult, KsInterstitialAd ksInterstitialAd) {
        if (PatchProxy.proxy(new Object[]{adBiddingResult, ksInterstitialAd}, null, changeQuickRedirect, true,
                "sendBiddingResult(AdBiddingResult,KsInterstitialAd)", new Class[]{AdBiddingResult.class, KsInterstitialAd.class},
                void.class).isSupported) {
            return;
        }
        Pair<Integer, AdExposureFailedReason> pair;
        if (adBiddingResult != null && ksInterstitialAd != null) {
            if (adBiddingResult.isWin()) {
                LogUtil.i("Bidding", () -> {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adBiddingResult}, null, changeQuickRedirect, true,
                            "d(AdBiddingResult)", new Class[]{AdBiddingResult.class}, String.class);
                    if (proxyResult.isSupported) {
                        return (String) proxyResult.result;
                    }
                    return "KsUtil sendBiddingResult win, price:" + ((int) (adBiddingResult.getPrice() * 100.0f));
                });
                // The bid comes from getWinPrice, so a second price, when present, replaces the
                // randomly lowered own price.
                ksInterstitialAd.setBidEcpm(getWinPrice(adBiddingResult));
                return;
            }
            pair = getLossCodeAndReason(adBiddingResult);
            LogUtil.i("Bidding", () -> {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pair}, null, changeQuickRedirect, true,
                        "c(Pair)", new Class[]{Pair.class}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                return "KsUtil sendBiddingResult loss,winPrice: " + (pair.second != null ? Integer.valueOf(pair.second.winEcpm) : "") + " reason:" + pair.first;
            });
            // Sends the code and reason exactly as getLossCodeAndReason produced them.
            ksInterstitialAd.reportAdExposureFailed(pair.first.intValue(), pair.second);
        }
    }

    /**
     * Same win and loss flow, applied to a native ad.
     */
    public static void sendBiddingResult(AdBiddingResult adBiddingResult, KsNativeAd ksNativeAd) {
        if (PatchProxy.proxy(new Object[]{adBiddingResult, ksNativeAd}, null, changeQuickRedirect, true,
                "sendBiddingResult(AdBiddingResult,KsNativeAd)", new Class[]{AdBiddingResult.class, KsNativeAd.class},
                void.class).isSupported) {
            return;
        }
        Pair<Integer, AdExposureFailedReason> pair;
        if (adBiddingResult != null && ksNativeAd != null) {
            if (adBiddingResult.isWin()) {
                LogUtil.i("Bidding", () -> {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adBiddingResult}, null, changeQuickRedirect, true,
                            "g(AdBiddingResult)", new Class[]{AdBiddingResult.class}, String.class);
                    if (proxyResult.isSupported) {
                        return (String) proxyResult.result;
                    }
                    return "KsUtil sendBiddingResult win, price:" + ((int) (adBiddingResult.getPrice() * 100.0f));
                });
                // Win path ends here, so no exposure failure is reported for this ad.
                ksNativeAd.setBidEcpm(getWinPrice(adBiddingResult));
                return;
            }
            pair = getLossCodeAndReason(adBiddingResult);
            LogUtil.i("Bidding", () -> {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pair}, null, changeQuickRedirect, true,
                        "b(Pair)", new Class[]{Pair.class}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                return "KsUtil sendBiddingResult loss,winPrice: " + (pair.second != null ? Integer.valueOf(pair.second.winEcpm) : "") + " reason:" + pair.first;
            });
            // Reached only for non-null, losing results.
            ksNativeAd.reportAdExposureFailed(pair.first.intValue(), pair.second);
        }
    }

    /**
     * Same win and loss flow, applied to a reward video ad.
     */
    public static void sendBiddingResult(AdBiddingResult adBiddingResult, KsRewardVideoAd ksRewardVideoAd) {
        if (PatchProxy.proxy(new Object[]{adBiddingResult, ksRewardVideoAd}, null, changeQuickRedirect, true,
                "sendBiddingResult(AdBiddingResult,KsRewardVideoAd)", new Class[]{AdBiddingResult.class, KsRewardVideoAd.class},
                void.class).isSupported) {
            return;
        }
        Pair<Integer, AdExposureFailedReason> pair;
        if (adBiddingResult != null && ksRewardVideoAd != null) {
            if (adBiddingResult.isWin()) {
                LogUtil.i("Bidding", () -> {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adBiddingResult}, null, changeQuickRedirect, true,
                            "f(AdBiddingResult)", new Class[]{AdBiddingResult.class}, String.class);
                    if (proxyResult.isSupported) {
                        return (String) proxyResult.result;
                    }
                    return "KsUtil sendBiddingResult win, price:" + ((int) (adBiddingResult.getPrice() * 100.0f));
                });
                // Sets the bid eCPM and returns before the loss branch.
                ksRewardVideoAd.setBidEcpm(getWinPrice(adBiddingResult));
                return;
            }
            pair = getLossCodeAndReason(adBiddingResult);
            LogUtil.i("Bidding", () -> {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pair}, null, changeQuickRedirect, true,
                        "e(Pair)", new Class[]{Pair.class}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                return "KsUtil sendBiddingResult loss,winPrice: " + (pair.second != null ? Integer.valueOf(pair.second.winEcpm) : "") + " reason:" + pair.first;
            });
            // Reports the loss code and reason for the reward video ad.
            ksRewardVideoAd.reportAdExposureFailed(pair.first.intValue(), pair.second);
        }
    }

    /**
     * Same win and loss flow, applied to a splash screen ad.
     */
    public static void sendBiddingResult(AdBiddingResult adBiddingResult, KsSplashScreenAd ksSplashScreenAd) {
        if (PatchProxy.proxy(new Object[]{adBiddingResult, ksSplashScreenAd}, null, changeQuickRedirect, true,
                "sendBiddingResult(AdBiddingResult,KsSplashScreenAd)", new Class[]{AdBiddingResult.class, KsSplashScreenAd.class},
                void.class).isSupported) {
            return;
        }
        Pair<Integer, AdExposureFailedReason> pair;
        if (adBiddingResult != null && ksSplashScreenAd != null) {
            if (adBiddingResult.isWin()) {
                LogUtil.i("Bidding", () -> {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adBiddingResult}, null, changeQuickRedirect, true,
                            "c(AdBiddingResult)", new Class[]{AdBiddingResult.class}, String.class);
                    if (proxyResult.isSupported) {
                        return (String) proxyResult.result;
                    }
                    return "KsUtil sendBiddingResult win, price:" + ((int) (adBiddingResult.getPrice() * 100.0f));
                });
                // Sets the bid eCPM and returns before the loss branch.
                ksSplashScreenAd.setBidEcpm(getWinPrice(adBiddingResult));
                return;
            }
            pair = getLossCodeAndReason(adBiddingResult);
            LogUtil.i("Bidding", () -> {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pair}, null, changeQuickRedirect, true,
                        "a(Pair)", new Class[]{Pair.class}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                return "KsUtil sendBiddingResult loss,winPrice: " + (pair.second != null ? Integer.valueOf(pair.second.winEcpm) : "") + " reason:" + pair.first;
            });
            // Reports the loss code and reason for the splash ad.
            ksSplashScreenAd.reportAdExposureFailed(pair.first.intValue(), pair.second);
        }
    }

    /**
     * Copies a loaded full-screen ad's eCPM into the ad unit's price, reversing the times-100
     * scale used when reporting bids.
     */
    public static void setPriceFromEcpm(AdPlacement.AdUnit adUnit, KsFullScreenVideoAd ksFullScreenVideoAd) {
        if (PatchProxy.proxy(new Object[]{adUnit, ksFullScreenVideoAd}, null, changeQuickRedirect, true,
                "setPriceFromEcpm(AdPlacement$AdUnit,KsFullScreenVideoAd)",
                new Class[]{AdPlacement.AdUnit.class, KsFullScreenVideoAd.class}, void.class).isSupported) {
            return;
        }
        // Either argument being null leaves the unit's price untouched.
        if (!(ksFullScreenVideoAd == null || adUnit == null)) {
            int ecpm = ksFullScreenVideoAd.getECPM();
            // An eCPM of 0 and any bidding type other than 2 both keep the existing price;
            // otherwise, e.g. eCPM 1250 becomes a price of 12.5.
            if (ecpm != 0 && adUnit.getBiddingType() == 2) {
                adUnit.setPrice(((float) ecpm) / 100.0f);
            }
        }
    }

    /**
     * Same eCPM-to-price copy for an interstitial ad.
     */
    public static void setPriceFromEcpm(AdPlacement.AdUnit adUnit, KsInterstitialAd ksInterstitialAd) {
        if (PatchProxy.proxy(new Object[]{adUnit, ksInterstitialAd}, null, changeQuickRedirect, true,
                "setPriceFromEcpm(AdPlacement$AdUnit,KsInterstitialAd)",
                new Class[]{AdPlacement.AdUnit.class, KsInterstitialAd.class}, void.class).isSupported) {
            return;
        }
        if (!(ksInterstitialAd == null || adUnit == null)) {
            int ecpm = ksInterstitialAd.getECPM();
            // Same guard: a non-zero eCPM and bidding type 2 are both required before the price is
            // overwritten.
            if (ecpm != 0 && adUnit.getBiddingType() == 2) {
                adUnit.setPrice(((float) ecpm) / 100.0f);
            }
        }
    }

    /**
     * Same eCPM-to-price copy for a native ad.
     */
    public static void setPriceFromEcpm(AdPlacement.AdUnit adUnit, KsNativeAd ksNativeAd) {
        if (PatchProxy.proxy(new Object[]{adUnit, ksNativeAd}, null, changeQuickRedirect, true,
                "setPriceFromEcpm(AdPlacement$AdUnit,KsNativeAd)",
                new Class[]{AdPlacement.AdUnit.class, KsNativeAd.class}, void.class).isSupported) {
            return;
        }
        if (!(ksNativeAd == null || adUnit == null)) {
            int ecpm = ksNativeAd.getECPM();
            // Requires a non-zero eCPM and bidding type 2, as in the other overloads.
            if (ecpm != 0 && adUnit.getBiddingType() == 2) {
                adUnit.setPrice(((float) ecpm) / 100.0f);
            }
        }
    }

    /**
     * Same eCPM-to-price copy for a reward video ad.
     */
    public static void setPriceFromEcpm(AdPlacement.AdUnit adUnit, KsRewardVideoAd ksRewardVideoAd) {
        if (PatchProxy.proxy(new Object[]{adUnit, ksRewardVideoAd}, null, changeQuickRedirect, true,
                "setPriceFromEcpm(AdPlacement$AdUnit,KsRewardVideoAd)",
                new Class[]{AdPlacement.AdUnit.class, KsRewardVideoAd.class}, void.class).isSupported) {
            return;
        }
        if (!(ksRewardVideoAd == null || adUnit == null)) {
            int ecpm = ksRewardVideoAd.getECPM();
            // For example, eCPM 800 on a type-2 unit sets the price to 8.0.
            if (ecpm != 0 && adUnit.getBiddingType() == 2) {
                adUnit.setPrice(((float) ecpm) / 100.0f);
            }
        }
    }

    /**
     * Same eCPM-to-price copy for a splash screen ad.
     */
    public static void setPriceFromEcpm(AdPlacement.AdUnit adUnit, KsSplashScreenAd ksSplashScreenAd) {
        if (PatchProxy.proxy(new Object[]{adUnit, ksSplashScreenAd}, null, changeQuickRedirect, true,
                "setPriceFromEcpm(AdPlacement$AdUnit,KsSplashScreenAd)",
                new Class[]{AdPlacement.AdUnit.class, KsSplashScreenAd.class}, void.class).isSupported) {
            return;
        }
        if (!(ksSplashScreenAd == null || adUnit == null)) {
            int ecpm = ksSplashScreenAd.getECPM();
            // Requires a non-zero eCPM and bidding type 2 before overwriting the price.
            if (ecpm != 0 && adUnit.getBiddingType() == 2) {
                adUnit.setPrice(((float) ecpm) / 100.0f);
            }
        }
    }

    // Bid slightly below the own price, or exactly the second price when one is known.
    private static int getWinPrice(AdBiddingResult adBiddingResult) {
        // Called only on the win path, with a result the caller has already checked for null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adBiddingResult}, null, changeQuickRedirect, true,
                "getWinPrice(AdBiddingResult)", new Class[]{AdBiddingResult.class}, int.class);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Math.random() is in [0, 1), so the product truncates to 0 through 3 and the offset is 1
        // through 4.
        int random = ((int) (Math.random() * 4.0d)) + 1;
        int price = (int) (adBiddingResult.getPrice() * 100.0f);
        // For a price of 5.0 this gives 500, so the default bid lands between 496 and 499; a price
        // below 0.05 can make it zero or negative.
        int i = price - random;
        // Any non-zero second price replaces the lowered own price entirely, with no check against
        // the own price; e.g. 4.2 becomes 420 and the random offset is discarded.
        if (adBiddingResult.getSecondPrice() != 0.0f) {
            i = (int) (adBiddingResult.getSecondPrice() * 100.0f);
            // The lambda cannot capture i because i is reassigned, so the value is copied into a
            // local that is assigned only once.
            int secondPrice = i;
            LogUtil.i("Bidding", () -> {
                PatchProxyResult logProxyResult = PatchProxy.proxy(new Object[]{new Integer(secondPrice)}, null, changeQuickRedirect,
                        true, "a(int)", new Class[]{int.class}, String.class);
                if (logProxyResult.isSupported) {
                    return (String) logProxyResult.result;
                }
                return "KsUtil sendBiddingResult secondPrice: " + secondPrice;
            });
        }
        // Returns an eCPM on the SDK's integer scale, ready for setBidEcpm.
        return i;
    }
}
