/*
 * Classifies purchasable items as consumable, non-consumable or subscription, and maps each kind
 * to its Chinese display label.
 */
package com.ralbetec.jalnoren.pay;

import com.meituan.robust.ChangeQuickRedirect;

public enum PriceType {
    CONSUMABLE,
    NONCONSUMABLE,
    SUBSCRIPTION;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A null or unmatched value yields an empty string rather than null.
     */
    public static String convertDescFromPriceType(PriceType priceType) {
        if (priceType == null) {
            return "";
        }
        if (priceType == CONSUMABLE) {
            return "消耗型";
        } else if (priceType == NONCONSUMABLE) {
            return "非消耗型";

        } else if (priceType == SUBSCRIPTION) {
            return "订阅型";
        }
        return "";
    }

}
