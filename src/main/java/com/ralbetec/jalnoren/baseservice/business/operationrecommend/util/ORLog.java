/*
 * Writes info lines under the fixed "OperationRecommend" group, passing the caller's tag through.
 */
package com.ralbetec.jalnoren.baseservice.business.operationrecommend.util;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * Log of the operation recommends.
 */
public class ORLog {
    public static void i(String tag, String msg) {
        LogUtil.i("OperationRecommend", tag, msg);
    }
}
