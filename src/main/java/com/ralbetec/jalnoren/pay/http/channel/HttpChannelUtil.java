package com.ralbetec.jalnoren.pay.http.channel;

import android.content.Context;

/**
 * 是否走应用自身的支付渠道列表（非 matrix 支付）；matrix 支付走 matrix 渠道列表
 */
public class HttpChannelUtil {
    public static boolean isChannelPayEnabled(Context context, boolean isMatrix, String channel) {
        return !isMatrix;
    }
}
