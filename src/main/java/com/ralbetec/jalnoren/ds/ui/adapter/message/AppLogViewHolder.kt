/*
 * Shows one app log entry in a list row: the message text, sub-tag chips, and a tap handler that
 * opens either the route debug screen or the log detail screen. Message binding and tag binding
 * are guarded separately. A failure in one still leaves the row bound, with a red warning in the
 * message text instead.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.message

import android.text.Html
import android.view.ViewGroup
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.database.data.LogData
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.TagManager
import com.ralbetec.jalnoren.ds.ui.fragment.DsLogInfoFragment
import com.ralbetec.jalnoren.ds.ui.fragment.DsRouteDebugFragment
import kotlinx.android.synthetic.main.ds_adapter_log.view.*

class AppLogViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.ds_adapter_log) {

    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data is LogData) {
            // If reading msgs throws, the text is replaced with a red HTML warning that carries
            // the exception message.
            try {
                itemView.tvMsg.text = data.msgs
            } catch (e: Exception) {
                e.printStackTrace()
                itemView.tvMsg.text =
                    Html.fromHtml("<font color=#FF0000>警告:Msg解析异常 ${e.message}</font>")
            }
            try {
                // A tag failure appends its warning to the message text already set, so this step
                // must run after the message step.
                TagManager.initTagRv(itemView.rvTag, null, data.subTagList)
            } catch (e: Exception) {
                e.printStackTrace()
                itemView.tvMsg.text = Html.fromHtml(
                    itemView.tvMsg.text.toString() + "<font color=#FF0000>\n警告:Tag解析异常 ${e.message}</font>"
                )
            }
            itemView.setOnClickListener {
                // Route logs with a target URL open the route debugger, everything else the log detail
                if (data.type == "路由日志"
                    && !data.routeUrl.isNullOrEmpty()
                ) {
                    // itemView and the click argument are the same view here, so either can anchor
                    // the navigation.
                    DsRouteDebugFragment.toFragment(
                        itemView,
                        data.routeUrl,
                        data.routeValue
                    )
                } else {
                    DsLogInfoFragment.toFragment(it, data)
                }
            }
        }
    }
}
