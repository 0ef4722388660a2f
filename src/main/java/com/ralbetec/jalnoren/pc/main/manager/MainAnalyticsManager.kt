package com.ralbetec.jalnoren.pc.main.manager

import com.ralbetec.jalnoren.base.proxy.AnalysisManager

object MainAnalyticsManager {
    private const val menuClickEventId = "PC_MAIN_MENU_CLICK"

    /** A menu of the parent center was chosen; tag names the menu unit. */
    fun reportMenuClick(tag: String) {
        AnalysisManager.recordEvent(menuClickEventId, tag)
    }
}
