/*
 * Runs the home-screen dialog chain inside a transparent MatrixHomeLinkActivity. startActivity
 * makes sure a BaseHomeLinkLogic exists and opens the page. init starts the chain from that page,
 * onResume forwards to it, and onDestroy drops it and destroys it. The logic sits in one shared
 * field and is rebuilt whenever it is missing or its chainEventManager is null.
 */
package com.jalnoren.managers.homelink

import android.app.Activity
import android.content.Intent
import com.jalnoren.app.App
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.chainevent.SingleChainEventManager

/**
 * 首页弹窗链：打开透明的 MatrixHomeLinkActivity，在其中跑 BaseHomeLinkLogic 的弹窗链，
 * 链走完（回到欢迎页）后关闭页面并销毁本轮的弹窗链。
 */
object MatrixHomeLinkManager {

    private var logic: BaseHomeLinkLogic? = null

    private fun getLogic(): BaseHomeLinkLogic {
        var cur = logic
        // A logic whose chain manager is gone is replaced, so chainEventManager's non-null
        // assertion holds after this call.
        if (cur == null || cur.chainEventManager == null) {
            cur = BaseHomeLinkLogic()
            logic = cur
        }
        return cur
    }

    /**
     * 当前一轮的弹窗链（其它插件往里面添加弹窗）
     */
    val chainEventManager: SingleChainEventManager
        get() = getLogic().chainEventManager!!

    /**
     * 打开弹窗链页面
     */
    fun startActivity() {
        getLogic()
        val from: Activity? = BBHelper.getCurActivity()
        if (from != null) {
            from.startActivity(Intent(from, MatrixHomeLinkActivity::class.java))
            from.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        } else {
            // With no current activity, the page is started from the application context, and that
            // requires FLAG_ACTIVITY_NEW_TASK.
            App.get().startActivity(
                Intent(App.get(), MatrixHomeLinkActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    /**
     * 页面创建后开始跑弹窗链
     */
    fun init(activity: Activity) {
        getLogic().init(activity)
    }

    fun onResume() {
        logic?.onResume()
    }

    fun onDestroy() {
        val cur = logic ?: return
        // The field is cleared before onDestroy runs, so the next startActivity or init builds a
        // fresh round instead of reusing this one.
        logic = null
        cur.onDestroy()
    }
}
