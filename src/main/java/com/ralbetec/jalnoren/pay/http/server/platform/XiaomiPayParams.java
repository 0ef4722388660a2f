/*
 * Builds the Xiaomi parameter map from the server's order JSON, making sure an account key exists.
 */
package com.ralbetec.jalnoren.pay.http.server.platform;

import com.ralbetec.jalnoren.pay.internal.AbstractPayParams;

import java.util.Map;

/**
 * 小米支付参数：服务端订单 JSON（含 account）
 */
public class XiaomiPayParams extends AbstractPayParams {
    @Override
    public Map<String, Object> build(String paramsJson) {
        Map<String, Object> map = super.build(paramsJson);
        // Added only when the key is absent; a key present with a null value is left as null.
        if (!map.containsKey("account")) {
            map.put("account", "");
        }
        return map;
    }
}
