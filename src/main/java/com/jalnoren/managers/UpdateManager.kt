/*
 * Forwards the home screen's update check and its update-dialog launch to JalnorenUpdatePao. Both
 * are static entry points so Java callers can use them.
 */
package com.jalnoren.managers

import com.jalnoren.plugins.pao.JalnorenUpdatePao

/**
 * 首页升级弹窗：交给升级插件
 */
object UpdateManager {

    @JvmStatic
    fun isUpdate(): Boolean = JalnorenUpdatePao.isUpdate()

    /**
     * 打开升级弹窗，打开成功返回 true（弹窗关闭时发出 FINISH_UPDATE_WINDOW 让弹窗链继续）
     */
    @JvmStatic
    fun launchJalnorenUpdate(): Boolean = JalnorenUpdatePao.launchUpdate()
}
