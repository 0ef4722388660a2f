/*
 * A singleton that reports whether this build supports the HUAWEI pay type according to PayType,
 * giving false while no application context exists yet.
 */
package com.ralbetec.android.account.base.util;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.pay.PayType;

/**
 * 账号侧的渠道判断
 */
public class ChannelUtil {

    private static final ChannelUtil INSTANCE = new ChannelUtil();

    public static ChannelUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 华为渠道包：manifest 配置了华为渠道支付（与是否华为手机无关，调用方另行判断 ROM）
     */
    public boolean isHuaweiPhoneAndChannel() {
        // The null check runs first, so PayType is never given a null context.
        return BBHelper.getAppContext() != null && PayType.isSupportPayType(BBHelper.getAppContext(), PayType.HUAWEI);
    }
}
