/*
 * Maps a platform error code to a "code:description" string.
 */
package com.ralbetec.jalnoren.pay.http.server.platform;

/**
 * 平台错误码的说明文字
 */
public class ErrorMessages {
    public static String forCode(int code) {
        switch (code) {
            case 3001:
                return "3001:支付渠道为空";
            case 3002:
                return "3002:数据为空";
            case 3003:
                return "3003:请求失败";
            case 3004:
                return "3004:下单失败";
            case 3005:
                return "3005:不支持的支付方式";
            case 3006:
                return "3006:订单确认失败";
            case 3009:
                return "3009:商品ID错误";
            case 3010:
                return "3010:解约失败";
            default:
                // Any code not listed falls back to the network-error text. That includes 3007,
                // 3008, HTTP codes and -1; for example, 404 becomes "404:" plus that text.
                return code + ":网络错误";
        }
    }
}
