/*
 * Static checks of a channel string against three cooperative channel codes. Each check is
 * delegated unchanged to the matching static method on JalnoRenPayHttp.
 */
package com.ralbetec.jalnoren.pay.http.flow;

/**
 * 联运渠道号判断：A023 华为，A004 小米，C026 联想
 */
public class ChannelUtil {
    public static boolean isA023Code(String channel) {
        return JalnoRenPayHttp.isA023Code(channel);
    }

    public static boolean isA004Code(String channel) {
        return JalnoRenPayHttp.isA004Code(channel);
    }

    public static boolean isC026Code(String channel) {
        return JalnoRenPayHttp.isC026Code(channel);
    }
}
