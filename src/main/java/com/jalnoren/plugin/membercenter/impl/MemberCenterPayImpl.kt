/*
 * Implements the member-center pay interface by reading the pay business from PayManager and
 * forwarding SKU queries to PayPao behind a callback adapter.
 */
package com.jalnoren.plugin.membercenter.impl

import com.jalnoren.plugins.pao.PayPao
import com.ralbetec.jalnoren.business.pay.base.core.PayManager
import com.ralbetec.jalnoren.business.pay.base.listener.IPayBusiness
import com.ralbetec.jalnoren.membercenter.api.IMemberCenterPayInterface

/**
 * 支付相关接口
 */
class MemberCenterPayImpl : IMemberCenterPayInterface {
    override val payBusiness: IPayBusiness?
        get() {
            // Read on every access, so it reflects whatever PayManager holds at that moment.
            return PayManager.getPayBusiness()
        }

    override fun getSkuDetail(callBack: IMemberCenterPayInterface.CallBack, isGameCallback: Boolean) {
        // isGameCallback is passed through unchanged; only the callback is adapted.
        PayPao.getSkuDetail(SkuDetailCallbackAdapter(callBack), isGameCallback)
    }
}
