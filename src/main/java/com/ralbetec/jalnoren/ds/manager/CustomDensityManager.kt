package com.ralbetec.jalnoren.ds.manager

import android.app.Activity
import android.app.Application

/**
 * Lays the console out on a 360dp-wide design: the activity's density follows its shorter
 * screen side.
 */
object CustomDensityManager {
    private const val DESIGN_WIDTH_DP = 360f

    fun setCustomDensity(activity: Activity, application: Application) {
        val appMetrics = application.resources.displayMetrics
        val shortSide = minOf(appMetrics.widthPixels, appMetrics.heightPixels)
        if (shortSide <= 0) return
        val density = shortSide / DESIGN_WIDTH_DP
        val scaledDensity = density * (appMetrics.scaledDensity / appMetrics.density)
        val metrics = activity.resources.displayMetrics
        metrics.density = density
        metrics.scaledDensity = scaledDensity
        metrics.densityDpi = (160 * density).toInt()
    }
}
