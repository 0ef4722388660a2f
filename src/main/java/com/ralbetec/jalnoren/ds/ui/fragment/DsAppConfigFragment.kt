/*
 * Lists DebugSystemConfig.appConfigList in a linear layout, with two menu buttons. Each button
 * replaces the adapter's data with the result of CommonFunctionManager.unfoldList or packUpList
 * applied to the current list. The class is open, so other fragments can extend it.
 */
package com.ralbetec.jalnoren.ds.ui.fragment

import com.ralbetec.jalnoren.ds.DebugSystemConfig
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.data.IconMenuData
import com.ralbetec.jalnoren.ds.manager.CommonFunctionManager

/**
 * app信息配置Fragment
 */
open class DsAppConfigFragment : DsBaseListFragment() {
    override fun initView() {
        super.initView()
        setLinearLayout()
        val list = mutableListOf<IconMenuData>()
        list.add(object : IconMenuData(R.drawable.ds_ic_baseline_unfold_less_24, "展开") {
            override fun onClick() {
                // The list is rebuilt from adapter.list as it stands, so repeated presses work on
                // the previous result.
                adapter.setData(CommonFunctionManager.unfoldList(adapter.list))
            }
        })
        list.add(object : IconMenuData(R.drawable.ds_ic_baseline_unfold_more_24, "收起") {
            override fun onClick() {
                adapter.setData(CommonFunctionManager.packUpList(adapter.list))
            }
        })
        menuAdapter.setData(list)
    }

    override fun loadData() {
        adapter.setData(DebugSystemConfig.appConfigList)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
