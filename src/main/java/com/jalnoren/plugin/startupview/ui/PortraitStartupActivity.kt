/*
 * Portrait version of the startup screen; its only change from the base is caching view lookups in
 * its own viewCache3 map, which clearViewCache empties.
 */
package com.jalnoren.plugin.startupview.ui

import android.view.View

/**
 * 竖版启动页
 */
class PortraitStartupActivity : BaseStartupActivity() {
    @JvmField
    var viewCache3: MutableMap<Int, View> = LinkedHashMap()

    override fun getCachedView(viewId: Int): View? {
        val cachedView = viewCache3[viewId]
        return cachedView ?: findViewById<View>(viewId)?.also {
            viewCache3[viewId] = it
        }
    }

    override fun clearViewCache() {
        viewCache3.clear()
    }
}
