/*
 * Maps pay-type names to PayType values; the map is filled once when the class loads.
 */
package com.ralbetec.jalnoren.business.pay.manager;

import com.ralbetec.jalnoren.pay.PayType;

import java.util.HashMap;

public class PayTypeMap {
    public static HashMap<String, PayType> payTypes = new HashMap<>();

    static {
        payTypes.put("Alipay", PayType.ALIPAY);
        // Lookups must match this key exactly, including the dash character.
        payTypes.put("Alipay—QRCODE", PayType.ALI_QRCODE);
    }
}
