/*
 * Exposes the host's pay business and SKU detail requests through a static
 * IMemberCenterPayInterface set by setPayInterface. hasPayBusiness is true only when both the
 * interface and the pay business it returns are non-null. requestSkuDetail forwards to the host,
 * and does nothing when no interface is set.
 */
package com.ralbetec.jalnoren.membercenter.helper;

import com.ralbetec.jalnoren.business.pay.base.listener.IPayBusiness;
import com.ralbetec.jalnoren.membercenter.api.IMemberCenterPayInterface;

public class PayInterfaceDelegate {

    private static IMemberCenterPayInterface payInterface;

    /**
     * 判断支付业务是否存在
     */
    public static boolean hasPayBusiness() {
        return null != payInterface && null != payInterface.getPayBusiness();

    }

    /**
     * 获取支付业务
     */
    public static IPayBusiness getPayBusiness() {
        return payInterface.getPayBusiness();
    }

    /**
     * 设置支付拦截类
     *
     * @param inter 支付拦截类
     */
    public static void setPayInterface(IMemberCenterPayInterface inter) {
        PayInterfaceDelegate.payInterface = inter;
    }

    /**
     * 重新获取SKU信息
     *
     * @param back  SKU信息返回
     * @param force 是否刷新
     */
    public static void requestSkuDetail(IMemberCenterPayInterface.CallBack back, boolean force) {
        if (payInterface != null) {
            // With no interface set, the callback is never invoked.
            payInterface.getSkuDetail(back, force);
        }
    }
}
