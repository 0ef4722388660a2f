/*
 * Static access to PayInterfaceDelegate's pay business.
 */
package com.ralbetec.jalnoren.membercenter.helper;

import com.ralbetec.jalnoren.business.pay.base.listener.IPayBusiness;

/**
 * 会员购买用到的支付业务：来自宿主设置的支付接口（PayInterfaceDelegate）
 */
public class PayBusinessHelper {

    /**
     * 支付业务是否可用（宿主已设置支付接口且拿得到支付业务）
     */
    public static boolean isPayBusinessReady() {
        // Both conditions must hold: the delegate reports that it has a pay business, and
        // getPayBusiness returns non-null.
        return PayInterfaceDelegate.hasPayBusiness() && PayInterfaceDelegate.getPayBusiness() != null;
    }

    public static IPayBusiness getPayBusiness() {
        return PayInterfaceDelegate.getPayBusiness();
    }
}
