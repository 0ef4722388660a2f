/*
 * Adds a debug-widget button whose label goes to WidgetButton; each click hands the stored
 * activity to MemberCenterPao.toMemberCenter.
 */
package com.jalnoren.plugin.membercenter

import android.app.Activity
import com.jalnoren.analysis.PurchaseTraceData
import com.jalnoren.plugins.pao.MemberCenterPao
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton

/**
 * 调试页按钮：打开会员中心（来源记为调试页）
 */
class MemberCenterButton internal constructor(private val activity: Activity) : WidgetButton("会员中心-MemberCenterActivity") {
    override fun onClick() {
        MemberCenterPao.toMemberCenter(activity, PurchaseTraceData("调试页", ""))
    }
}
