/*
 * Base for debug list screens. A shared layout provides a content RecyclerView and a vertical menu
 * RecyclerView, each bound to a CommonAdapter owned by the fragment. initView creates both layout
 * managers and puts the staggered grid on the content list. Subclasses call super.initView before
 * setLinearLayout or setStaggeredGridLayout, because those methods read the lateinit managers and
 * the view. onDestroyView detaches both adapters before the view is torn down.
 */
package com.ralbetec.jalnoren.ds.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.BaseFragment
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter

abstract class DsBaseListFragment : BaseFragment() {
    var adapter: CommonAdapter = CommonAdapter(mutableListOf())

    var menuAdapter: CommonAdapter = CommonAdapter(mutableListOf())
    /**
     * Reading either manager before initView throws UninitializedPropertyAccessException.
     */
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var staggeredGridLayoutManager: StaggeredGridLayoutManager

    override fun getLayoutResID(): Int {
        return R.layout.ds_fragment_base_list
    }

    override fun initView() {
        staggeredGridLayoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        linearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvContent).setPadding(
            0, resources.getDimension(R.dimen.ds_card_padding_top).toInt(),
            0, resources.getDimension(R.dimen.ds_card_padding_bottom).toInt()
        )
        requireView().findViewById<RecyclerView>(R.id.rvContent).layoutManager =
            staggeredGridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rvContent).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rvMenu).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvMenu).adapter = menuAdapter
    }


    fun setLinearLayout(isReverse: Boolean = false) {
        // When isReverse is true, stackFromEnd fills the list from the bottom, so a short list
        // sits at the end of the view.
        linearLayoutManager.stackFromEnd = isReverse
        requireView().findViewById<RecyclerView>(R.id.rvContent).layoutManager =
            linearLayoutManager
    }


    fun setStaggeredGridLayout(spanCount: Int) {
        // Changing spanCount on the shared manager, for example to 2, gives two columns, and the
        // value stays set if the grid is installed again later.
        staggeredGridLayoutManager.spanCount = spanCount
        requireView().findViewById<RecyclerView>(R.id.rvContent).layoutManager =
            staggeredGridLayoutManager
    }

    override fun onDestroyView() {
        view?.findViewById<RecyclerView>(R.id.rvContent)?.adapter = null
        view?.findViewById<RecyclerView>(R.id.rvMenu)?.adapter = null
        super.onDestroyView()
    }
}
