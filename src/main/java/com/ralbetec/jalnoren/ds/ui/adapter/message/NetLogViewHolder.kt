/*
 * Binds one network log entry into a list row. The row shows the URL without its query, a text
 * color chosen from the request state, and tag chips for timing and request parameters. Tapping
 * the row opens the network log detail screen for the whole entry.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.message

import android.text.TextUtils
import android.view.ViewGroup
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.database.data.LogData
import com.ralbetec.jalnoren.ds.manager.NetLogManager
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.TagManager
import com.ralbetec.jalnoren.ds.ui.fragment.DsNetLogInfoFragment
import kotlinx.android.synthetic.main.ds_adapter_net_log.view.*

class NetLogViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.ds_adapter_net_log) {

    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data is LogData) {
            val netLogging = data.netLogging
            itemView.tvMsg.text = filterUrl(netLogging.url)
            initState(netLogging.state)
            setTag(data)
            itemView.setOnClickListener {
                DsNetLogInfoFragment.toFragment(
                    it,
                    data
                )
            }
        }
    }

    private fun setUrl(isFilter: Boolean, url: String?) {
        if (!isFilter) {
            itemView.tvMsg.text = url
        }
    }

    // State 2 uses the error color, 1 the success color, and any other value the loading color.
    private fun initState(state: Int) {
        when (state) {
            2 -> itemView.tvMsg.setTextColor(itemView.resources.getColor(R.color.ds_color_http_load_error))
            1 -> itemView.tvMsg.setTextColor(itemView.resources.getColor(R.color.ds_color_http_load_success))
            else -> itemView.tvMsg.setTextColor(itemView.resources.getColor(R.color.ds_color_http_loading))
        }
    }

    private fun setTag(data: LogData) {
        val netLogging = data.netLogging
        // Copied so that the extra timing and parameter tags do not alter the entry's own
        // subTagList.
        val tagList=ArrayList(data.subTagList)
        // A timeConsuming of 0 is shown as still loading; for example, 153 becomes the tag
        // 耗时153ms.
        tagList.add(if (netLogging.timeConsuming == 0L) "加载中" else "耗时${netLogging.timeConsuming}ms")
        if (!TextUtils.isEmpty(netLogging.requestParameters)) {
            // A parameter summary tag is added only when parsing returns a non-null result.
            val result = NetLogManager.parsingContent(netLogging.requestParameters, true, false)
            if (result != null) {
                tagList.add(result)
            }
        }

        TagManager.initTagRv(itemView.rvTag, null, tagList)
    }

    // Strips the query part of the URL; returns an empty string if that fails
    private fun filterUrl(url: String?): String? {
        try {
            // For example, a/b?x=1 yields a/b, and a null URL gives null rather than an empty
            // string.
            return url?.split("?")?.get(0)
        } catch (e: Exception) {
            return ""
        }
    }
}
