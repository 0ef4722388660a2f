/*
 * Reports auction outcomes to Baidu ad SDK objects and reads their eCPM back into mediation ad
 * units. For each of five Baidu ad kinds, sendBiddingResult turns an AdBiddingResult into either a
 * price string from getWinPrice or a loss code from getLossCode, then calls the SDK object's
 * biddingSuccess or biddingFail. setPriceFromEcpm works the other way: it parses the SDK's eCPM
 * level string and, only for ad units whose bidding type is 2, stores it divided by 100 as the
 * unit's price. All methods are static and share no state, and each public method does nothing
 * when either argument is null.
 */
package com.ralbetec.jalnoren.ad.baidu.bidding;

import android.text.TextUtils;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

/**
 * <p>
 * Description：百度竞价上报Util
 */
public class BaiduBiddingUtil {
    // 竞败原因映射为百度的上报码
    private static String getLossCode(AdBiddingResult result) {
        // Reason 1 maps to "203", reasons 2 and 3 both map to "100", and every other value,
        // including 0 or negative reasons, falls through to "900".
        String lossCode;
        switch (result.getLossReason()) {
            case 1:
                lossCode = "203";
                break;
            case 2:
            case 3:
                lossCode = "100";
                break;
            default:
                lossCode = "900";
                break;
        }
        return lossCode;
    }

    /**
     * A win reports the value from getWinPrice as a decimal string; a loss reports only the mapped
     * code, never a price.
     */
    public static void sendBiddingResult(AdBiddingResult result, SplashAd mAdView) {
        if (result != null && mAdView != null) {
            if (result.isWin()) {
                // The logged figure is the raw bid times 100, which can differ from what is
                // reported, since getWinPrice lowers it or replaces it with the second price.
                LogUtil.i("Bidding", () -> "BaiduUtil sendBiddingResult win, price:" + (int) (result.getPrice() * 100));
                int winPrice = getWinPrice(result);
                // Concatenating with "" gives a plain integer string, so a win price of 1197 is
                // sent as "1197".
                mAdView.biddingSuccess(winPrice + "");
            } else {
                String lossCode = getLossCode(result);
                LogUtil.i("Bidding", () -> "BaiduUtil sendBiddingResult loss,reason: " + lossCode);
                mAdView.biddingFail(lossCode);
            }
        }
    }

    /**
     * Same win and loss flow as the splash overload, applied to a native response.
     */
    public static void sendBiddingResult(AdBiddingResult result, NativeResponse mAdView) {
        if (result != null && mAdView != null) {
            if (result.isWin()) {
                LogUtil.i("Bidding", () -> "BaiduUtil sendBiddingResult win, price:" + (int) (result.getPrice() * 100));
                int winPrice = getWinPrice(result);
                mAdView.biddingSuccess(winPrice + "");
            } else {
                String lossCode = getLossCode(result);
                LogUtil.i("Bidding", () -> "BaiduUtil sendBiddingResult loss,reason: " + lossCode);
                mAdView.biddingFail(lossCode);
            }
        }
    }

    /**
     * Same flow as the splash overload, for a reward video ad.
     */
    public static void sendBiddingResult(AdBiddingResult result, RewardVideoAd mAdView) {
        if (result != null && mAdView != null) {
            if (result.isWin()) {
                LogUtil.i("Bidding", () -> "BaiduUtil sendBiddingResult win, price:" + (int) (result.getPrice() * 100));
                int winPrice = getWinPrice(result);
                mAdView.biddingSuccess(winPrice + "");
            } else {
                String lossCode = getLossCode(result);
                LogUtil.i("Bidding", () -> "BaiduUtil sendBiddingResult loss,reason: " + lossCode);
                mAdView.biddingFail(lossCode);
            }
        }
    }

    /**
     * Same flow as the splash overload, for a full-screen video ad.
     */
    public static void sendBiddingResult(AdBiddingResult result, FullScreenVideoAd mAdView) {
        if (result != null && mAdView != null) {
            if (result.isWin()) {
                LogUtil.i("Bidding", () -> "BaiduUtil sendBiddingResult win, price:" + (int) (result.getPrice() * 100));
                int winPrice = getWinPrice(result);
                mAdView.biddingSuccess(winPrice + "");
            } else {
                String lossCode = getLossCode(result);
                LogUtil.i("Bidding", () -> "BaiduUtil sendBiddingResult loss,reason: " + lossCode);
                mAdView.biddingFail(lossCode);
            }
        }
    }

    /**
     * Same flow as the splash overload, for an express interstitial ad.
     */
    public static void sendBiddingResult(AdBiddingResult result, ExpressInterstitialAd mAdView) {
        if (result != null && mAdView != null) {
            if (result.isWin()) {
                LogUtil.i("Bidding", () -> "BaiduUtil sendBiddingResult win, price:" + (int) (result.getPrice() * 100));
                int winPrice = getWinPrice(result);
                mAdView.biddingSuccess(winPrice + "");
            } else {
                String lossCode = getLossCode(result);
                LogUtil.i("Bidding", () -> "BaiduUtil sendBiddingResult loss,reason: " + lossCode);
                mAdView.biddingFail(lossCode);
            }
        }
    }

    /**
     * Math.random() * 4 lies in [0, 4), so rounding gives 0 to 4 and the deduction is 1 to 5. With
     * a price of 12.0: 1200 - 3 = 1197. The int cast truncates, so 12.345 becomes 1234 before the
     * deduction.
     */
    private static int getWinPrice(AdBiddingResult result) {
        //广告获胜，对结果进行上报价格为：最高价格 - 随机数（1-5之间）
        int price = (int) (result.getPrice() * 100) - ((int) Math.round(Math.random() * 4) + 1);
        // A second price of exactly 0 counts as absent and keeps the randomized value; otherwise
        // it fully replaces it, so a second price of 10.5 reports 1050 with no deduction.
        if (result.getSecondPrice() != 0) {
            //广告获胜，对结果进行上报价格为：sdk返回次价。mediation返回的CPM需要*100作为获胜的价格进行上报
            price = (int) (result.getSecondPrice() * 100);
            // The copy exists because price is reassigned and so cannot be captured by the logging
            // lambda, which needs an effectively final variable.
            int secondPrice = price;
            LogUtil.i("Bidding", () -> "BaiduUtil sendBiddingResult secondPrice: " + secondPrice);
        }
        return price;
    }

    /**
     * The eCPM level is read as an integer string in hundredths, so "1500" sets a price of 15.0. A
     * null or empty string returns at once. A non-numeric string prints the exception and leaves
     * ecpm at 0. A parsed 0, or any bidding type other than 2, leaves the unit's price unchanged.
     */
    public static void setPriceFromEcpm(AdPlacement.AdUnit adUnit, FullScreenVideoAd mAdView) {
        if (adUnit != null && mAdView != null) {
            String ecpmLevel = mAdView.getECPMLevel();
            if (TextUtils.isEmpty(ecpmLevel)) {
                return;
            }
            int ecpm = 0;
            try {
                ecpm = Integer.parseInt(ecpmLevel);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ecpm != 0 && adUnit.getBiddingType() == 2) {
                // Float division keeps the fraction: "1234" becomes 12.34 rather than 12.
                adUnit.setPrice(ecpm / 100f);
            }
        }
    }

    /**
     * Same parsing and bidding-type rule as the full-screen video overload, for a native response.
     */
    public static void setPriceFromEcpm(AdPlacement.AdUnit adUnit, NativeResponse mAdView) {
        if (adUnit != null && mAdView != null) {
            String ecpmLevel = mAdView.getECPMLevel();
            if (TextUtils.isEmpty(ecpmLevel)) {
                return;
            }
            int ecpm = 0;
            try {
                ecpm = Integer.parseInt(ecpmLevel);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ecpm != 0 && adUnit.getBiddingType() == 2) {
                adUnit.setPrice(ecpm / 100f);
            }
        }
    }

    /**
     * Same as the full-screen video overload, for an express interstitial ad.
     */
    public static void setPriceFromEcpm(AdPlacement.AdUnit adUnit, ExpressInterstitialAd mAdView) {
        if (adUnit != null && mAdView != null) {
            String ecpmLevel = mAdView.getECPMLevel();
            if (TextUtils.isEmpty(ecpmLevel)) {
                return;
            }
            int ecpm = 0;
            try {
                ecpm = Integer.parseInt(ecpmLevel);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ecpm != 0 && adUnit.getBiddingType() == 2) {
                adUnit.setPrice(ecpm / 100f);
            }
        }
    }

    /**
     * Same as the full-screen video overload, for a reward video ad.
     */
    public static void setPriceFromEcpm(AdPlacement.AdUnit adUnit, RewardVideoAd mAdView) {
        if (adUnit != null && mAdView != null) {
            String ecpmLevel = mAdView.getECPMLevel();
            if (TextUtils.isEmpty(ecpmLevel)) {
                return;
            }
            int ecpm = 0;
            try {
                ecpm = Integer.parseInt(ecpmLevel);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ecpm != 0 && adUnit.getBiddingType() == 2) {
                adUnit.setPrice(ecpm / 100f);
            }
        }
    }

    /**
     * Same as the full-screen video overload, for a splash ad.
     */
    public static void setPriceFromEcpm(AdPlacement.AdUnit adUnit, SplashAd mAdView) {
        if (adUnit != null && mAdView != null) {
            String ecpmLevel = mAdView.getECPMLevel();
            if (TextUtils.isEmpty(ecpmLevel)) {
                return;
            }
            int ecpm = 0;
            try {
                ecpm = Integer.parseInt(ecpmLevel);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ecpm != 0 && adUnit.getBiddingType() == 2) {
                adUnit.setPrice(ecpm / 100f);
            }
        }
    }
}
