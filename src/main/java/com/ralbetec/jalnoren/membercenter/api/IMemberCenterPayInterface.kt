/*
 * Exposes a pay business object and fetches SKU details, which are delivered as a string list
 * through CallBack.success.
 */
package com.ralbetec.jalnoren.membercenter.api

import com.ralbetec.jalnoren.business.pay.base.listener.IPayBusiness

interface IMemberCenterPayInterface {
    val payBusiness: IPayBusiness?

    fun getSkuDetail(callBack: CallBack, isGameCallback: Boolean)

    interface CallBack {
        fun success(result: MutableList<String>?)
    }
}
