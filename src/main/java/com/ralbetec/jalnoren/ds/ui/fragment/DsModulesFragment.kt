package com.ralbetec.jalnoren.ds.ui.fragment

import com.ralbetec.jalnoren.base.ModuleManager
import com.ralbetec.jalnoren.ds.base.controller.ControllerModule

/**
 * The app modules registered in ModuleManager: tag, description and release time.
 */
class DsModulesFragment : DsBaseListFragment() {
    override fun initView() {
        super.initView()
        setLinearLayout()
    }

    override fun loadData() {
        adapter.setData(ModuleManager.listModules().map { tag -> ControllerModule(tag) })
    }
}
