/*
 * Shows the ad entries from DebugSystemConfig.ads in a single-column list, beside a menu of two
 * icon buttons that jump to the first or last item. initView calls requireView, so it can only run
 * once the fragment's view exists; it wires both RecyclerViews to their adapters and builds the
 * menu. loadData then fills the content adapter. Both adapters belong to the fragment instance,
 * not to its view, so onDestroyView detaches them.
 */
package com.ralbetec.jalnoren.ds.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ralbetec.jalnoren.ds.DebugSystemConfig
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.BaseFragment
import com.ralbetec.jalnoren.ds.data.IconMenuData
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter

/**
 * 广告Fragment
 */
class DsAdFragment : BaseFragment() {
    /**
     * Created with the fragment, so it outlives each view it is attached to; the bottom menu
     * button reads its itemCount to find the last position.
     */
    var mAdapter: CommonAdapter = CommonAdapter(mutableListOf())
    var mMenuAdapter: CommonAdapter = CommonAdapter(mutableListOf())
    lateinit var staggeredGridLayoutManager: StaggeredGridLayoutManager

    override fun getLayoutResID(): Int {
        return R.layout.ds_fragment_ad
    }

    override fun initView() {
        // A staggered grid with one vertical span lays items out like a plain vertical list.
        staggeredGridLayoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        // getDimension returns pixels as a Float, which toInt truncates toward zero, so 12.7 px
        // becomes 12.
        requireView().findViewById<RecyclerView>(R.id.rvContent).setPadding(
            0, resources.getDimension(R.dimen.ds_card_padding_top).toInt(),
            0, resources.getDimension(R.dimen.ds_card_padding_bottom).toInt()
        )
        requireView().findViewById<RecyclerView>(R.id.rvContent).layoutManager =
            staggeredGridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rvContent).adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.rvMenu).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvMenu).adapter = mMenuAdapter
        initMenu()
    }

    private fun initMenu() {
        val list = mutableListOf<IconMenuData>()
        list.add(object : IconMenuData(R.drawable.ds_ic_baseline_vertical_align_top_24, "顶部") {
            override fun onClick() {
                requireView().findViewById<RecyclerView>(R.id.rvContent).scrollToPosition(0)
            }

        })
        list.add(object :
            IconMenuData(R.drawable.ds_ic_baseline_vertical_align_bottom_24, "底部") {
            override fun onClick() {
                // Targets the last index: with 10 ads the list scrolls to position 9.
                requireView().findViewById<RecyclerView>(R.id.rvContent)
                    .scrollToPosition(mAdapter.itemCount - 1)
            }
        })
        mMenuAdapter.setData(list)
    }


    override fun loadData() {
        mAdapter.setData(DebugSystemConfig.ads)
    }


    override fun onDestroyView() {
        // Clearing the adapters before super drops the link between the long-lived adapters and
        // the RecyclerViews being destroyed; view is read with a safe call in case it is already
        // gone.
        view?.findViewById<RecyclerView>(R.id.rvContent)?.adapter = null
        view?.findViewById<RecyclerView>(R.id.rvMenu)?.adapter = null
        super.onDestroyView()
    }

}
