package com.ralbetec.jalnoren.ds.ui.fragment

import com.ralbetec.jalnoren.base.ModuleManager
import com.ralbetec.jalnoren.ds.base.widget.WidgetPair

/**
 * The app modules registered in ModuleManager, by tag and description.
 */
class DsModulesFragment : DsBaseListFragment() {
    override fun initView() {
        super.initView()
        setLinearLayout()
    }

    override fun loadData() {
        adapter.setData(ModuleManager.listModules().map { tag ->
            WidgetPair(tag, try { ModuleManager.getBaseModule(tag)?.desc() } catch (e: Exception) { null })
        })
    }
}
