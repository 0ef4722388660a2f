/*
 * Lists DebugSystemConfig.appInfoList in a linear layout, with the same pair of menu buttons as
 * the app config screen. The buttons replace the current list with the output of
 * CommonFunctionManager.unfoldList or packUpList.
 */
package com.ralbetec.jalnoren.ds.ui.fragment

import com.ralbetec.jalnoren.ds.DebugSystemConfig
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.data.IconMenuData
import com.ralbetec.jalnoren.ds.manager.CommonFunctionManager

/**
 * app信息配置Fragment
 */
class DsAppInfoFragment : DsBaseListFragment() {
    override fun initView() {
        super.initView()
        // Replaces the base class's one-span grid with the linear manager. It must follow
        // super.initView, which creates that manager.
        setLinearLayout()
        val list = mutableListOf<IconMenuData>()
        list.add(object : IconMenuData(R.drawable.ds_ic_baseline_unfold_less_24, "展开") {
            override fun onClick() {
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
        adapter.setData(DebugSystemConfig.appInfoList)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
