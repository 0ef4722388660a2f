/*
 * Forwards menu units and view creators to the parent center module held by AppModuleManager. If
 * that module is absent or is not an IParentCenter, the call is dropped silently.
 */
package com.ralbetec.jalnoren.pc.core

import com.ralbetec.jalnoren.baseservice.AppModuleManager
import com.ralbetec.jalnoren.pc.core.interfaces.IParentCenter

object ParentCenterMgr {


    /**
     * Looked up on every access, so a module registered later is still found.
     */
    private val parentCenter: IParentCenter?
        private get() {
            val module: Any? = AppModuleManager.get().getModule("SDK_PARENT_CENTER_BASE")
            if (module!= null && module is IParentCenter) {
                return (module as IParentCenter?)!!
            }
            return null
        }

    fun addFragment(info: BaseMenuUnit) {
        val center: IParentCenter? = parentCenter
        if (center == null) {
            return
        }
        center.addFragment(info)
    }

    fun addView(iViewCreator: BaseViewCreator) {
        val center: IParentCenter? = parentCenter
        if (center == null) {
            return
        }
        center.addView(iViewCreator)
    }
}
