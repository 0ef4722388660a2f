package com.jalnoren.channel;

import com.ralbetec.jalnoren.baseservice.BBAppHelper;

/**
 * 渠道判断
 */
public class ChannelUtil {

    /**
     * 应用的渠道号（manifest 的渠道配置）
     */
    public static String getChannel() {
        return BBAppHelper.getChannel();
    }
}
