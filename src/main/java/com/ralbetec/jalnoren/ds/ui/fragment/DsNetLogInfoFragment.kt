/*
 * Shows one network call as a column of NetworkContentView rows. toFragment stores four texts in a
 * bundle under KEYS and navigates here, and initView adds one row per key, in KEYS order.
 */
package com.ralbetec.jalnoren.ds.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.navigation.Navigation
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.BaseFragment
import com.ralbetec.jalnoren.ds.database.data.LogData
import com.ralbetec.jalnoren.ds.manager.NetLogManager
import com.ralbetec.jalnoren.ds.ui.adapter.message.NetworkContentView

/**
 * One network call in full: url, time, parameters and response.
 */
class DsNetLogInfoFragment : BaseFragment() {

    override fun getLayoutResID(): Int = R.layout.ds_fragment_net_log_info

    override fun initView() {
        val lay = requireView().findViewById<LinearLayout>(R.id.layContent)
        // Without arguments the page stays empty.
        val args = arguments ?: return
        for (key in KEYS) {
            val item = NetworkContentView(requireContext())
            item.setData(key, args.getString(key))
            lay.addView(item)
        }
    }

    override fun loadData() {}

    companion object {
        /**
         * Each key is passed with its value to setData, and this order is the display order.
         */
        private val KEYS = arrayOf("url", "耗时", "请求参数", "返回结果")

        fun toFragment(view: View, data: LogData) {
            val bundle = Bundle()
            bundle.putString(KEYS[0], data.url)
            bundle.putString(KEYS[1], "${data.timeConsuming}ms")
            // Blank parameters or responses become null. Other text is pretty-printed if it parses
            // as JSON and kept as it is otherwise.
            bundle.putString(KEYS[2], NetLogManager.parsingContent(data.requestParameters, false, true))
            bundle.putString(KEYS[3], NetLogManager.parsingContent(data.response, false, true))
            Navigation.findNavController(view).navigate(R.id.actionNetLogInfo, bundle)
        }
    }
}
