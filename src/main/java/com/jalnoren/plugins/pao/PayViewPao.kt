/*
 * A singleton that gives access to the "PayView" module held by BaseModulePao and uses it to build
 * PayMethodData for a module ID.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IPayView
import com.ralbetec.jalnoren.business.pay.base.bean.PayMethodData

object PayViewPao : BaseModulePao<IPayView>() {

    /**
     * 创建 PayMethodData
     */
    @JvmStatic
    fun createPayMethodData(moduleId: String): PayMethodData? {
        // Returns null whenever instance is null.
        return instance?.createPayMethodData(moduleId)
    }

    /**
     * 获取模块实例
     */
    @JvmStatic
    val instance: IPayView?
        get() = module

    override val moduleName: String
        get() = "PayView"

    override fun createDefaultModule(): IPayView? {
        return null
    }
}
