/*
 * Reports auction outcomes to the GDT bidding interface and copies the eCPM that GDT ad objects
 * report back into an ad unit's price. Prices in AdBiddingResult and AdUnit are multiplied by 100
 * to get the integers the SDK takes, and the SDK's integer eCPM is divided by 100 on the way back.
 * For a loss, the two private mappers turn the result's reason and winning provider into the codes
 * that sendLossNotification receives.
 */
package com.ralbetec.jalnoren.ad.gdt.bidding;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.pi.IBidding;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

public class GdtBiddingUtil {

    /**
     * 1 -> 1; 2 -> 2; 3 -> 3; 11 -> 4; 其他 -> 10001
     *
     * @param lossReason 失败原因
     * @return 优量汇需要的分类
     */
    private static int toLossReasonCode(int lossReason) {
        int gdtReason;
        switch (lossReason) {
            case 1:
                gdtReason = 1;
                break;
            case 2:
                gdtReason = 2;
                break;
            case 3:
                gdtReason = 3;
                break;
            case 11:
                gdtReason = 4;
                break;
            default:
                gdtReason = 10001;
                break;
        }
        return gdtReason;
    }

    /**
     * 优量汇竞价失败上报的 winBidder：
     * 优量汇返回 1，自有和垂直媒体返回 3，其他渠道返回 2，为空时返回空串
     */
    private static String toWinProviderCode(AdProviderType winAdProviderType) {
        if (winAdProviderType != null) {
            if (winAdProviderType == AdProviderType.GDT) {
                return "1";
            } else if (winAdProviderType == AdProviderType.WEMEDIA || winAdProviderType == AdProviderType.OWN) {
                return "3";
            }
            return "2";
        }
        return "";
    }

    /**
     * Does nothing if either argument is null. A win sends only the scaled price. A loss sends the
     * scaled price, the mapped reason and the winner code. The cast to int drops anything below a
     * hundredth, so a price of 3.456 becomes 345, give or take float rounding.
     */
    public static void sendBiddingResult(AdBiddingResult result, IBidding bidding) {
        if (result == null || bidding == null) {
            return;
        }
        if (result.isWin()) {
            LogUtil.i("Bidding", () -> "GdtUtil sendBiddingResult win, price:" + (int) (result.getPrice() * 100f));
            bidding.sendWinNotification((int) (result.getPrice() * 100f));
        } else {
            int winPrice = (int) (result.getPrice() * 100f);
            int reason = toLossReasonCode(result.getLossReason());
            String winBidder = toWinProviderCode(result.getWinAdProviderType());
            LogUtil.i("Bidding", () -> "GdtUtil sendBiddingResult loss,winPrice: " + winPrice + " reason:" + reason + " winBidder:" + winBidder);
            bidding.sendLossNotification(winPrice, reason, winBidder);
        }
    }

    /**
     * The SDK eCPM becomes the price only for units whose bidding type is 2. A zero eCPM leaves
     * the existing price unchanged. For example, getECPM returning 1250 sets the price to 12.5.
     */
    public static void applyEcpmPrice(AdPlacement.AdUnit adUnit, LiteAbstractAD ad) {
        if (ad == null || adUnit == null) {
            return;
        }
        int ecpm = ad.getECPM();
        if (ecpm != 0 && adUnit.getBiddingType() == 2) {
            adUnit.setPrice(ecpm / 100f);
        }
    }

    /**
     * Follows the same rule as the LiteAbstractAD overload, but reads the eCPM from a banner view.
     */
    public static void applyEcpmPrice(AdPlacement.AdUnit adUnit, UnifiedBannerView bannerView) {
        if (bannerView == null || adUnit == null) {
            return;
        }
        int ecpm = bannerView.getECPM();
        if (ecpm != 0 && adUnit.getBiddingType() == 2) {
            adUnit.setPrice(ecpm / 100f);
        }
    }

    /**
     * Follows the same rule, but reads the eCPM from a native express view.
     */
    public static void applyEcpmPrice(AdPlacement.AdUnit adUnit, NativeExpressADView expressADView) {
        if (expressADView == null || adUnit == null) {
            return;
        }
        int ecpm = expressADView.getECPM();
        if (ecpm != 0 && adUnit.getBiddingType() == 2) {
            adUnit.setPrice(ecpm / 100f);
        }
    }

    /**
     * Follows the same rule, but reads the eCPM from native unified ad data.
     */
    public static void applyEcpmPrice(AdPlacement.AdUnit adUnit, NativeUnifiedADData unifiedADData) {
        if (unifiedADData == null || adUnit == null) {
            return;
        }
        int ecpm = unifiedADData.getECPM();
        if (ecpm != 0 && adUnit.getBiddingType() == 2) {
            adUnit.setPrice(ecpm / 100f);
        }
    }
}
