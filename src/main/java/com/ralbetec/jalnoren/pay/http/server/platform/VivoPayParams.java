/*
 * Builds the vivo parameter map from the server's order JSON, making sure two product keys are
 * present.
 */
package com.ralbetec.jalnoren.pay.http.server.platform;

import com.ralbetec.jalnoren.pay.internal.AbstractPayParams;

import java.util.Map;

/**
 * vivo 支付参数：服务端订单 JSON，缺商品名称/描述时补空串
 */
public class VivoPayParams extends AbstractPayParams {
    @Override
    public Map<String, Object> build(String paramsJson) {
        // Assumes the base build returns a mutable map. Keys are added as empty strings only when
        // absent, so a key present with a null value stays null.
        Map<String, Object> map = super.build(paramsJson);
        if (!map.containsKey("productName")) {
            map.put("productName", "");
        }
        if (!map.containsKey("productDesc")) {
            map.put("productDesc", "");
        }
        return map;
    }
}
