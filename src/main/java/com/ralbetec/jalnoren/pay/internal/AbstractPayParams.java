/*
 * Converts the order-parameter string returned by order creation into the map handed to IPay.pay.
 * build tries JSON first and otherwise keeps the raw string under "orderInfo", which is the key
 * AlipayPlatformFactory reads.
 */
package com.ralbetec.jalnoren.pay.internal;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.pay.PayType;

import java.util.HashMap;
import java.util.Map;

/**
 * 把下单得到的参数 JSON 变成渠道支付所需的参数表
 */
public abstract class AbstractPayParams {

    /**
     * 渠道参数键：同一渠道的键带同一前缀，如 WECHAT 的 "path" 为 "WECHAT_path"
     */
    public static String getKey(PayType payType, String key) {
        return payType.name() + "_" + key;
    }

    /**
     * Returns a new mutable map on every path; null or empty input gives an empty map. Gson reads
     * JSON numbers into Double, which AbstractChannelPay.string later turns back into whole-number
     * text.
     */
    public Map<String, Object> build(String paramsJson) {
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(paramsJson)) {
            return map;
        }
        try {
            Map<String, Object> parsed = new Gson().fromJson(paramsJson, new TypeToken<Map<String, Object>>() {
            }.getType());
            // Gson returns null for the text "null", so the map stays empty instead of failing.
            if (parsed != null) {
                map.putAll(parsed);
            }
        } catch (Exception e) {
            // 非 JSON 的参数（如支付宝订单串）原样放入
            map.put("orderInfo", paramsJson);
        }
        return map;
    }

    /**
     * 参数 JSON 原样解析的默认实现
     */
    public static class Default extends AbstractPayParams {
    }
}
