/*
 * Shows stored log records in a list, next to a menu of toggles and actions and a horizontal strip
 * of labels that act as filters. A label can come from the search box, a navigation argument, the
 * label strip's callback or a TagManager event. Each route re-sorts DebugSystemConfig.labelList
 * and calls loadLog, which queries the database on an IO coroutine and hands the rows to mAdapter
 * on the main thread. isFilter decides whether selected labels restrict that query. The TagManager
 * listener is registered only between onResume and onPause, and all adapters are detached in
 * onDestroyView.
 */
package com.ralbetec.jalnoren.ds.ui.fragment

import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.ralbetec.jalnoren.ds.DebugSystemConfig
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.BaseAdapter
import com.ralbetec.jalnoren.ds.base.BaseFragment
import com.ralbetec.jalnoren.ds.data.IconMenuData
import com.ralbetec.jalnoren.ds.data.IconRadioMenuData
import com.ralbetec.jalnoren.ds.database.DsDatabaseManager
import com.ralbetec.jalnoren.ds.manager.ConfigManager
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter
import com.ralbetec.jalnoren.ds.ui.adapter.LabelAdapter
import com.ralbetec.jalnoren.ds.ui.adapter.TagManager
import kotlinx.android.synthetic.main.ds_fragment_log.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DsLogFragment : BaseFragment() {

    /**
     * Log rows for rvContent; replaced as a whole by loadLog through setData on the main thread.
     */
    var mAdapter = CommonAdapter(mutableListOf())
    var mMenuAdapter = CommonAdapter(mutableListOf())
    /**
     * Built from the shared DebugSystemConfig.labelList, the same list that addLabel appends to
     * and sortingLabel reorders in place.
     */
    var mLabelAdapter = LabelAdapter(DebugSystemConfig.labelList)

    override fun getLayoutResID(): Int {
        return R.layout.ds_fragment_log
    }

    /**
     * Assigned in initView before use, as a single vertical column.
     */
    lateinit var staggeredGridLayoutManager: StaggeredGridLayoutManager

    override fun initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ibSearch.drawable.setTint(Color.WHITE)
        }
        // ibSearch.x is only known after layout, so the offset is applied in a posted block.
        // Shifting by -ibSearch.x puts the search row in the position the click handler treats as
        // closed.
        rlSearch.post {
            rlSearch.translationX = -ibSearch.x
        }
        staggeredGridLayoutManager =
            StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        val topPadding = resources.getDimension(R.dimen.ds_card_padding_top)
        val bottomPadding = resources.getDimension(R.dimen.ds_card_padding_bottom)
        rvContent.setPadding(
            0,
            topPadding.toInt(),
            0,
            bottomPadding.toInt()
        )
        rvContent.layoutManager = staggeredGridLayoutManager
        rvContent.adapter = mAdapter
        rvMenu.layoutManager = LinearLayoutManager(context)
        rvMenu.adapter = mMenuAdapter
        rvLabel.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvLabel.adapter = mLabelAdapter
        initMenu()
    }

    override fun bindEvent() {
        // Called after the user changes a label in the strip, so selected labels move to the front
        // before the query is rebuilt.
        mLabelAdapter.funUpdate = {
            sortingLabel()
            loadLog()
        }
        ibSearch.setOnClickListener {
            // Exact float comparisons: 0 means open and -ibSearch.x means closed. With x = 600, a
            // click mid-animation at -300 matches neither branch and is ignored.
            if (rlSearch.translationX == 0f) {
                ObjectAnimator.ofFloat(
                    rlSearch, "translationX",
                    rlSearch.translationX, -ibSearch.x
                ).setDuration(300L).start()
                // Closing the row submits its text as a label; addLabel returns at once for empty
                // text.
                val labelName = etSearch.text.toString()
                addLabel(labelName)
            } else if (rlSearch.translationX == -ibSearch.x) {
                ObjectAnimator.ofFloat(
                    rlSearch, "translationX",
                    rlSearch.translationX, 0f
                ).setDuration(300L).start()
            }
        }
    }

    /**
     * When false, loadLog adds no WHERE clause and returns every row whatever labels are selected.
     */
    var isFilter = true

    /**
     * Radio items start from the current isFilter and ConfigManager.isTheRed values, so the menu
     * matches the state in effect.
     */
    private fun initMenu() {
        val menu = mutableListOf<IconMenuData>().also {
            it.add(object : IconRadioMenuData(
                R.drawable.ds_ic_baseline_filter_list_24,
                "过滤",
                isFilter
            ) {
                override fun onClick(isCheck: Boolean) {
                    isFilter = isCheck
                    loadLog()
                }
            })
            it.add(object : IconRadioMenuData(
                R.drawable.ds_ic_baseline_remove_red_eye_24,
                "标红",
                ConfigManager.isTheRed
            ) {
                override fun onClick(isCheck: Boolean) {
                    ConfigManager.isTheRed = isCheck
                    // Only rows are redrawn; the data is not re-queried.
                    mAdapter.notifyDataSetChanged()
                }
            })
            it.add(object : IconMenuData(
                R.drawable.ds_ic_baseline_vertical_align_top_24,
                "顶部"
            ) {
                override fun onClick() {
                    rvContent.scrollToPosition(0)
                }
            })
            it.add(object : IconMenuData(
                R.drawable.ds_ic_baseline_vertical_align_bottom_24,
                "底部"
            ) {
                override fun onClick() {
                    rvContent.scrollToPosition(mAdapter.itemCount - 1)
                }
            })
            it.add(object : IconMenuData(
                R.drawable.ds_ic_baseline_delete_sweep_24,
                "清空日志"
            ) {
                override fun onClick() {
                    // Deletes on an IO coroutine, then reloads; loadLog starts its own coroutine
                    // and posts the result to the main thread.
                    GlobalScope.launch(Dispatchers.IO) {
                        DsDatabaseManager.db.logDao.deleteAll()
                        loadLog()
                    }
                }
            })
            it.add(object : IconMenuData(
                R.drawable.ds_ic_baseline_delete_sweep_24,
                "这次启动"
            ) {
                override fun onClick() {
                    GlobalScope.launch(Dispatchers.IO) {
                        // Removes entries older than DebugSystemConfig.startTime, keeping only
                        // those from the current start.
                        DsDatabaseManager.db.logDao.deleteBefore(DebugSystemConfig.startTime)
                        loadLog()
                    }
                }
            })
        }
        mMenuAdapter.setData(menu)
    }

    /**
     * Selects the label with this exact name if it exists, otherwise appends a new one; either way
     * it re-sorts, refreshes the strip and reloads.
     */
    private fun addLabel(labelName: String) {
        if (labelName.isEmpty()) {
            return
        }
        var labelData: LabelAdapter.LabelData? = null
        // The first case-sensitive match wins; later duplicates are ignored.
        DebugSystemConfig.labelList.forEach {
            if (labelData == null && it.name.equals(labelName)) {
                labelData = it
            }
        }
        if (labelData != null) {
            labelData!!.isSelected = true
            sortingLabel()
            mLabelAdapter.notifyDataSetChanged()
            loadLog()
        } else {
            labelData = LabelAdapter.LabelData(labelName, true, false)
            DebugSystemConfig.labelList.add(labelData!!)
            sortingLabel()
            // A new label changes the list's size, so the list is handed over again through
            // setData; the existing-label branch only calls notify.
            mLabelAdapter.setData(DebugSystemConfig.labelList)
            loadLog()
        }
    }

    /**
     * Stable four-way partition: selected type labels, selected tag labels, unselected type
     * labels, unselected tag labels, each group keeping its order. Example: [A type, b tag
     * selected, C type selected] becomes [C, b, A].
     */
    fun sortingLabel() {
        val newTypeLabel = mutableListOf<LabelAdapter.LabelData>()
        val newSelectedTypeLabel = mutableListOf<LabelAdapter.LabelData>()
        val newTagLabel = mutableListOf<LabelAdapter.LabelData>()
        val newSelectedTagLabel = mutableListOf<LabelAdapter.LabelData>()
        DebugSystemConfig.labelList.forEach {
            if (it.isTypeLabel) {
                if (it.isSelected) {
                    newSelectedTypeLabel.add(it)
                } else {
                    newTypeLabel.add(it)
                }
            } else {
                if (it.isSelected) {
                    newSelectedTagLabel.add(it)
                } else {
                    newTagLabel.add(it)
                }
            }
        }
        DebugSystemConfig.labelList.clear()
        DebugSystemConfig.labelList.addAll(newSelectedTypeLabel)
        DebugSystemConfig.labelList.addAll(newSelectedTagLabel)
        DebugSystemConfig.labelList.addAll(newTypeLabel)
        DebugSystemConfig.labelList.addAll(newTagLabel)
    }


    /**
     * A non-empty tag argument goes through addLabel, which reloads. Otherwise rows are loaded
     * only while the list is empty, so returning to this fragment does not query again.
     */
    override fun loadData() {
        var tag: String?
        arguments?.getString(TAG_KEY, "").also {
            tag = it
        }
        if (null != tag && tag.isNullOrEmpty().not()) {
            addLabel(tag!!)
        } else {
            if (mAdapter.itemCount == 0) {
                loadLog()
            }
        }
    }

    /**
     * Builds one OR chain with a placeholder per condition, filling args in the same order.
     * Example: selected type label "E" and tag label "net" give WHERE type like ? or type like ?
     * or tag like ? or subTags like ? or msgs like ?, with args [%E%, %net%, %net%, %net%, %net%].
     */
    fun loadLog() {
        GlobalScope.launch(Dispatchers.IO) {
            var isFirst = true
            val sb = StringBuilder()
            // label names are passed as bind arguments, not spliced into the SQL
            val args = mutableListOf<Any?>()
            sb.append(" SELECT * FROM log ")
            if (isFilter) {
                mLabelAdapter.list.forEach {
                    if (it.isSelected) {
                        if (isFirst) {
                            isFirst = false
                            sb.append(" WHERE ")
                        } else {
                            sb.append(" or ")
                        }
                        val pattern = "%${it.name}%"
                        if (it.isTypeLabel) {
                            sb.append("type like ?")
                            args.add(pattern)
                        } else {
                            sb.append("type like ? or tag like ? or subTags like ? or msgs like ?")
                            repeat(4) { args.add(pattern) }
                        }
                    }
                }
            }
            val query: SupportSQLiteQuery = SimpleSQLiteQuery(sb.toString(), args.toTypedArray())
            val logs = DsDatabaseManager.db.logDao.find(query)
            // The adapter is updated on the main thread, while the query itself runs on IO.
            GlobalScope.launch(Dispatchers.Main) {
                mAdapter.setData(logs)
            }
        }
    }

    /**
     * Turns tag clicks dispatched through TagManager into labels on this screen.
     */
    var listener: BaseAdapter.OnRecyclerViewItemDataClickListener<String> =
        BaseAdapter.OnRecyclerViewItemDataClickListener { data, _ ->
            addLabel(data)
        }

    override fun onResume() {
        super.onResume()
        // Paired with the removal in onPause, so events reach this fragment only while it is
        // resumed.
        TagManager.listeners.add(listener)
    }

    override fun onPause() {
        super.onPause()
        TagManager.listeners.remove(listener)
    }

    companion object {
        val TAG_KEY = "tag"
        /**
         * The bundle's tag is read back under TAG_KEY by loadData on the destination fragment.
         */
        fun toFragment(view: View, tag: String) {
            val bundle = Bundle()
            bundle.putString(
                TAG_KEY,
                tag
            )
            Navigation.findNavController(view).navigate(R.id.actionToLog, bundle)
        }
    }

    override fun onDestroyView() {
        // The adapters are fields that outlive the view, so detaching them here releases the
        // RecyclerViews before the view is destroyed.
        rvContent.adapter = null
        rvMenu.adapter = null
        rvLabel.adapter = null
        super.onDestroyView()
    }

}
