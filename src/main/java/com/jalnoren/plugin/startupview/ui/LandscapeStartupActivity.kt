/*
 * Landscape version of the startup screen. It keeps its own view cache and, whenever a
 * configuration change reports portrait, requests sensor landscape again.
 */
package com.jalnoren.plugin.startupview.ui

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View

/**
 * 横板启动页
 */
class LandscapeStartupActivity : BaseStartupActivity() {
    @JvmField
    var viewCache2: MutableMap<Int, View> = LinkedHashMap()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Resetting to UNSPECIFIED first means the following assignment does not simply repeat
            // the value already requested.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
    }

    override fun getCachedView(viewId: Int): View? {
        // Looks views up in viewCache2; the base viewCache is never touched by these overrides.
        val cachedView = viewCache2[viewId]
        return cachedView ?: findViewById<View>(viewId)?.also {
            viewCache2[viewId] = it
        }
    }

    override fun clearViewCache() {
        viewCache2.clear()
    }
}
