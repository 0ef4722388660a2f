package com.ralbetec.jalnoren.ds

import com.ralbetec.jalnoren.ds.base.base.BaseController
import com.ralbetec.jalnoren.ds.base.base.BasePage
import com.ralbetec.jalnoren.ds.base.base.BaseWidget
import com.ralbetec.jalnoren.ds.base.base.IDebugAdapter
import com.ralbetec.jalnoren.ds.base.widget.WidgetPair
import com.ralbetec.jalnoren.ds.ui.adapter.LabelAdapter

/**
 * What the debug console shows, as the app registered it through DebugSystemImpl.
 */
object DebugSystemConfig {
    /** Start of this run; "这次启动" clears the logs written before it. */
    @JvmField
    var startTime = System.currentTimeMillis()

    val appInfoStr = LinkedHashMap<String, String>()
    val widgets = mutableListOf<BaseWidget>()
    val pages = mutableListOf<BasePage>()
    val controllers = mutableListOf<BaseController>()
    val domainControllers = mutableListOf<BaseController>()
    val ads = mutableListOf<IDebugAdapter>()
    val filterDebugEntrys = mutableListOf<String>()

    /** Log filter labels: the log types first, then the tags the user added. */
    val labelList = mutableListOf(
        LabelAdapter.LabelData("日志", false, true),
        LabelAdapter.LabelData("网络日志", false, true),
        LabelAdapter.LabelData("路由日志", false, true)
    )

    /** One line per app info entry. */
    val appInfoList: List<Any>
        get() = appInfoStr.map { WidgetPair(it.key, it.value) }

    val appConfigList: List<Any>
        get() = controllers.toList()
}
