/*
 * Wires up the payment business at startup. PayBusinessManager is initialised with the
 * application, config and external business hooks, and the returned manager is then registered
 * with PayManager, which is why the two steps run in this order.
 */
package com.ralbetec.jalnoren.business.pay.open

import android.app.Application
import com.ralbetec.jalnoren.business.pay.base.bean.PayBusinessConfig
import com.ralbetec.jalnoren.business.pay.base.core.PayManager
import com.ralbetec.jalnoren.business.pay.base.listener.IPayBusinessObtainExternal
import com.ralbetec.jalnoren.business.pay.manager.PayBusinessManager

object PayBusinessHelp {

    fun init(
        application: Application,
        config: PayBusinessConfig,
        business: IPayBusinessObtainExternal
    ) {
        val manager = PayBusinessManager.init(
            application,
            config, business
        )
        PayManager.setPayBusiness(manager)
    }
}
