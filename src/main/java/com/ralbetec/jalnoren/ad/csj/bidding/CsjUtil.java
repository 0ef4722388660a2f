/*
 * Static helpers that connect this library's ad units and bidding results to the ad SDK's slot
 * builder and its client-bidding interface. fillAdSlot copies an ad unit's prime rit and a
 * sequence number derived from its request into a slot builder. applyBidPrice reads a price from
 * the SDK's extra info into the ad unit. sendPrice and sendBiddingResult report prices and win or
 * loss outcomes back. Prices cross the boundary scaled by 100: applyBidPrice divides the SDK's
 * integer by 100, and both send methods multiply by 100.
 */
package com.ralbetec.jalnoren.ad.csj.bidding;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import java.util.Map;

public class CsjUtil {
    /**
     * 计算adloadSeq
     * 由requestId的哈希得到一个8位数，在相同的 requestID上，多个广告请求的流量分组 id 相同
     */
    private static int getAdloadSeq(AdPlacement.AdUnit adUnit){
        // Example: a hash of 123456789 gives 123456789 % 100000000 = 23456789, which is kept; a
        // hash of 5000 gives 5000, which is below 10000000 and is raised to 10005000.
        int adloadSeq = Math.abs(adUnit.getRequestId().hashCode()) % 100000000;
        if (adloadSeq < 10000000) {
            adloadSeq += 10000000;
        }
        return adloadSeq;
    }

    /**
     * @param adUnit  广告单元信息，设置给builder
     * @param builder 外部创建的builder
     * @return 传入的builder
     */
    public static AdSlot.Builder fillAdSlot(AdPlacement.AdUnit adUnit, AdSlot.Builder builder) {
        // A null adUnit leaves the builder unchanged. A non-null unit needs a non-null requestId,
        // because getAdloadSeq hashes it.
        if (adUnit != null) {
            builder.setPrimeRit(adUnit.getPrimeRit());
            builder.setAdloadSeq(getAdloadSeq(adUnit));
        }
        return builder;
    }

    //loss reason 转换为上报用的竞败码
    private static String getLossReasonCode(int reason) {

        // Reason 1 is reported as "102", 2 as "2" and 12 as "1"; every other reason gets the
        // default "1000".
        String bidLossCode = "1000";
        if (reason == 2) {
            bidLossCode = "2";
        }
        else if (reason == 1) {
            bidLossCode = "102";
        }
        else if (reason == 12) {
            bidLossCode = "1";
        }
        return bidLossCode;
    }

    /**
     * Turns a known SDK error code into a fixed Chinese description; 604/605 share one text and
     * 607/608 share another. Unknown codes use the SDK's own message, cut down to a fixed phrase
     * when it contains a recognized connection or SSL failure.
     */
    public static String getErrorMessage(int code, String message) {
        String errorMsg;
        switch (code) {
            case -4:
                errorMsg = "返回数据缺少必要字段";
                break;
            case -3:
                errorMsg = "解析数据没有ad";
                break;
            case -8:
                errorMsg = "频繁请求";
                break;
            case -5:
                errorMsg = "BannerAd加载图片失败";
                break;
            case -6:
                errorMsg = "插屏广告图片加载失败";
                break;
            case -7:
                errorMsg = "开屏广告图片加载失败";
                break;
            case -2:
                errorMsg = "网络错误";
                break;
            case -1:
                errorMsg = "数据解析失败";
                break;
            case -11:
                errorMsg = "缓存过期";
                break;
            case -10:
                errorMsg = "缓存解析失败";
                break;
            case -12:
                errorMsg = "缓存中没有开屏广告";
                break;
            case 102:
                errorMsg = "未匹配到主模板";
                break;
            case 103:
                errorMsg = "未匹配到子模板";
                break;
            case 108:
                errorMsg = "模板广告加载超时无返回";
                break;
            case 107:
                errorMsg = "模板渲染超时未回调";
                break;
            case 109:
                errorMsg = "模板加载失败";
                break;
            case 101:
                errorMsg = "渲染结果数据解析失败";
                break;
            case 601:
                errorMsg = "链接建立失败";
                break;
            case 602:
                errorMsg = "链接建立超时";
                break;
            case 603:
                errorMsg = "广告返回异常";
                break;
            case 604:
            case 605:
                errorMsg = "广告解析失败";
                break;
            case 606:
                errorMsg = "广告解析异常";
                break;
            case 607:
            case 608:
                errorMsg = "广告读写失败";
                break;
            case 609:
                errorMsg = "广告下载失败";
                break;
            case 610:
                errorMsg = "广告下载异常";
                break;
            case 611:
                errorMsg = "广告请求被取消";
                break;
            case 612:
                errorMsg = "图片加载异常";
                break;
            default:
                // A null or empty message is returned unchanged, which also keeps the contains
                // checks below from running on null.
                if (TextUtils.isEmpty(message)) {
                    errorMsg = message;
                } else if (message.contains("Failed to connect to api-access.pangolin-sdk-toutiao-b.com")) {
                    // Both first-letter cases of the same connection failure are reduced to one
                    // capitalized phrase, so any surrounding text is dropped.
                    errorMsg = "Failed to connect to api-access.pangolin-sdk-toutiao-b.com";
                } else if (message.contains("failed to connect to api-access.pangolin-sdk-toutiao-b.com")) {
                    errorMsg = "Failed to connect to api-access.pangolin-sdk-toutiao-b.com";
                } else if (message.contains("Failed to connect to api-access.pangolin-sdk-toutiao.com")) {
                    errorMsg = "Failed to connect to api-access.pangolin-sdk-toutiao.com";
                } else if (message.contains("failed to connect to api-access.pangolin-sdk-toutiao.com")) {
                    errorMsg = "Failed to connect to api-access.pangolin-sdk-toutiao.com";
                } else if (message.contains("SSL handshake aborted")) {
                    errorMsg = "SSL handshake aborted";
                } else {
                    errorMsg = message;
                }
                break;
        }
        return errorMsg;
    }

    /**
     * Builds the winner code for a loss report. A null type, or any provider other than the three
     * checked, gives an empty string.
     */
    private static String getProviderCode(AdProviderType type) {
        if (type != null) {
            if (type == AdProviderType.BAIDU) {
                return "bqt";
            } else if (type == AdProviderType.KS){
                return "kuai";
            } else if (type == AdProviderType.GDT){
                return "ylh";
            }
        }
        return "";
    }

    /**
     * C2S 竞价 设置广告价格
     *
     * @param price 竞价广告的价格
     * @param clientBidding 客户端竞价广告
     */
    public static void sendPrice(float price, TTClientBidding clientBidding) {
        if(clientBidding != null){
            LogUtil.i("Bidding", () -> "CsjUtil sendPrice :" + (double) (price * 100));
            // Multiplies in float and then widens to double, so a price of 1.5 is sent as 150.0,
            // the reverse of the division in applyBidPrice.
            clientBidding.setPrice((double) (price * 100));
        }
    }


    /**
     * C2S 竞价 上报竞价结果
     *
     * @param adBiddingResult 竞价结果信息
     * @param clientBidding 客户端竞价广告
     */
    public static void sendBiddingResult(AdBiddingResult adBiddingResult, TTClientBidding clientBidding) {
        if(adBiddingResult != null && clientBidding != null){
            if (adBiddingResult.isWin()) {
                Double win_price = new Double(adBiddingResult.getPrice() * 100);
                LogUtil.i("Bidding", () -> "CsjUtil sendBiddingResult win, price:" + adBiddingResult.getPrice() * 100);
                // On a win the scaled price is sent even when it is 0.
                clientBidding.win(win_price);
            } else {
                //价格为0时不上报价格
                Double win_price = null;
                // Exact comparison with 0f, so only a price of exactly zero is sent as null.
                if (adBiddingResult.getPrice() != 0f) {
                    win_price = new Double(adBiddingResult.getPrice() * 100);
                }
                final String lossReason = getLossReasonCode(adBiddingResult.getLossReason());
                final String winBidder = getProviderCode(adBiddingResult.getWinAdProviderType());
                LogUtil.i("Bidding", () -> "CsjUtil sendBiddingResult loss,"+
                        "winPrice: " + adBiddingResult.getPrice() * 100 +
                        " reason:" + lossReason+
                        " winBidder:" + winBidder);
                clientBidding.loss(win_price, lossReason, winBidder);
            }
        }
    }

    /**
     * 从extraInfo中读取竞价价格并赋值给adUnit
     */
    public static void applyBidPrice(AdPlacement.AdUnit adUnit, Map<String, Object> extraInfo) {

        if (extraInfo != null && extraInfo.get("price") != null && adUnit != null) {
            try {
                // Parses through the string form, so a value of 1234 sets the unit's price to
                // 12.34. A non-integer form such as "12.5" throws, and the exception is caught and
                // printed, leaving the price unchanged.
                int mBiddingPrice = Integer.parseInt(String.valueOf(extraInfo.get("price")));
                // A parsed price of 0, or a unit whose bidding type is not 2, keeps its existing
                // price.
                if (mBiddingPrice != 0 && adUnit.getBiddingType() == 2) {
                    adUnit.setPrice((float) mBiddingPrice / 100);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
