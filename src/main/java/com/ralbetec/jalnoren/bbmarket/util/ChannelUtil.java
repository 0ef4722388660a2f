package com.ralbetec.jalnoren.bbmarket.util;

import android.text.TextUtils;

/**
 * A full channel string is a market code (letter + three digits, or "A023_SDK") with the
 * build's own suffix after it, e.g. "A023_2". The code alone decides the market.
 */
public class ChannelUtil {
    public static String getChannelWithFullChannelStr(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return "";
        }
        if (channel.startsWith("A023_SDK")) {
            return "A023_SDK";
        }
        return channel.length() > 4 ? channel.substring(0, 4) : channel;
    }
}
