package com.ralbetec.jalnoren.business.pay.base.core

import com.ralbetec.jalnoren.business.pay.base.listener.IPayBusiness

/**
 * Holds the pay business implementation registered by the app.
 */
object PayManager {
    /**
     * JvmField exposes the field directly to Java, so Java callers can skip setPayBusiness.
     */
    @JvmField
    var iPayBusiness: IPayBusiness? = null

    @JvmStatic
    fun getPayBusiness(): IPayBusiness? {
        return iPayBusiness
    }

    fun setPayBusiness(payBusiness: IPayBusiness?) {
        iPayBusiness = payBusiness
    }

    /**
     * @return true if a pay business has been registered
     */
    @JvmStatic
    fun enable(): Boolean {
        // setPayBusiness(null) makes this return false again.
        return iPayBusiness != null
    }

}
