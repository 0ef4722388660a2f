package com.ralbetec.jalnoren.pc.main

import android.content.Context
import com.jalnoren.base.AppModule
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit
import com.ralbetec.jalnoren.pc.core.BaseViewCreator
import com.ralbetec.jalnoren.pc.core.interfaces.IParentCenter
import com.ralbetec.jalnoren.pc.main.manager.ViewMgr

/**
 * The "SDK_PARENT_CENTER_BASE" module: the menu units and views the plugins add go to the page's
 * ViewMgr.
 */
class ParentCenterModule(context: Context) : AppModule<IParentCenter>(context), IParentCenter {
    override fun addFragment(info: BaseMenuUnit) {
        ViewMgr.addFragment(info)
    }

    override fun addView(iViewCreator: BaseViewCreator) {
        ViewMgr.addViewCreator(iViewCreator)
    }

    override fun getModuleImpl(): IParentCenter = this

    override fun getModuleName(): String = "SDK_PARENT_CENTER_BASE"
}
