/*
 * A channel passes when isMatrix is true, or otherwise when the channel is neither null nor empty;
 * context is not read.
 */
package com.ralbetec.jalnoren.pay.http.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * 渠道号校验：matrix 支付不看渠道号，其他情况需要有渠道号
 */
public class HttpChannelUtil {
    public static boolean isValidChannel(Context context, boolean isMatrix, String channel) {
        return isMatrix || !TextUtils.isEmpty(channel);
    }
}
