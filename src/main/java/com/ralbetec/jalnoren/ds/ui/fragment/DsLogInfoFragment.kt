/*
 * Shows one log line as a single text. toFragment formats the line into a bundle string and
 * navigates here, and initView puts that string into tvContent.
 */
package com.ralbetec.jalnoren.ds.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.BaseFragment
import com.ralbetec.jalnoren.ds.database.data.LogData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One log line in full: time, type, tags and message.
 */
class DsLogInfoFragment : BaseFragment() {

    override fun getLayoutResID(): Int = R.layout.ds_fragment_log_info

    override fun initView() {
        // A missing argument shows an empty text.
        requireView().findViewById<TextView>(R.id.tvContent).text = arguments?.getString(CONTENT_KEY)
    }

    override fun loadData() {}

    companion object {
        const val CONTENT_KEY = "content"

        fun toFragment(view: View, data: LogData) {
            // Formats the epoch milliseconds in the default time zone, to the millisecond.
            val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(Date(data.time))
            val bundle = Bundle()
            // The layout is a time line, then type, tag and space-separated sub tags, then a blank
            // line and the message; a null tag leaves an empty gap.
            bundle.putString(
                CONTENT_KEY,
                "$time\n${data.type} ${data.tag ?: ""} ${data.subTagList.joinToString(" ")}\n\n${data.msgs}"
            )
            Navigation.findNavController(view).navigate(R.id.actionLogInfo, bundle)
        }
    }
}
