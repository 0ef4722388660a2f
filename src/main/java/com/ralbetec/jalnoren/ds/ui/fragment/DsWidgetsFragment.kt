/*
 * Lists the pages registered in DebugSystemConfig, sorted by page name, and adds two menu icons
 * that expand or collapse the displayed entries through CommonFunctionManager.
 */
package com.ralbetec.jalnoren.ds.ui.fragment

import com.ralbetec.jalnoren.ds.DebugSystemConfig
import com.ralbetec.jalnoren.ds.data.IconMenuData
import com.ralbetec.jalnoren.ds.manager.CommonFunctionManager

/**
 * Description:一些常用部件
 */
class DsWidgetsFragment : DsBaseListFragment() {

    override fun initView() {
        super.initView()
        setLinearLayout()
        menuAdapter.setData(
            mutableListOf<IconMenuData>().apply {
                // Each action passes the adapter's current list to CommonFunctionManager and shows
                // the returned list, so it acts on what is already displayed.
                add(object : IconMenuData(com.ralbetec.jalnoren.ds.R.drawable.ds_ic_baseline_unfold_less_24,"展开"){
                    override fun onClick() {
                        adapter.setData(CommonFunctionManager.unfoldList(adapter.list))
                    }
                })
                add(object : IconMenuData(com.ralbetec.jalnoren.ds.R.drawable.ds_ic_baseline_unfold_more_24,"收起"){
                    override fun onClick() {
                        adapter.setData(CommonFunctionManager.packUpList(adapter.list))
                    }
                })
            })
    }

    override fun loadData() {
        val data = DebugSystemConfig.pages
        if (data.size > 1) {
            // sortBy reorders the shared pages list in place, so any other code reading
            // DebugSystemConfig.pages also sees the sorted order.
            data.sortBy { it.pageName }
        }
        adapter.setData(data)
    }
}
