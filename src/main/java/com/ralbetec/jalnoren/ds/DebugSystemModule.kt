package com.ralbetec.jalnoren.ds

import com.ralbetec.jalnoren.base.BBModule
import com.ralbetec.jalnoren.ds.base.DebugSystemManager
import com.ralbetec.jalnoren.ds.base.base.IDebugSystem

/**
 * The debug console as an app module ("SDK_DebugSystem"); pages that app parts gave
 * DebugSystemManager reach the console once this module exists.
 */
class DebugSystemModule : BBModule<IDebugSystem>() {

    init {
        DebugSystemManager.getInstance().setDebugSystem(DebugSystemImpl)
    }

    override fun getModuleName(): String = "SDK_DebugSystem"

    override fun desc(): String = "调试系统"

    override fun getModuleImpl(): IDebugSystem = DebugSystemImpl
}
