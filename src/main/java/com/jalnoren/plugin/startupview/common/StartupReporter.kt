package com.jalnoren.plugin.startupview.common

import com.ralbetec.jalnoren.base.proxy.AnalysisManager

/**
 * Events of the startup page.
 */
object StartupReporter {
    /** The bundled startup picture was shown (no third-party ad). */
    @JvmStatic
    fun reportDefaultSplash() {
        AnalysisManager.recordEvent("startup_default_splash")
    }

    /** A splash was shown: start type (1 cold, 2 hot) and splash type (1 default picture). */
    @JvmStatic
    fun reportSplashShow(startUpType: Int, splashType: Int) {
        AnalysisManager.recordEvent("startup_splash_show", startUpType.toString(), splashType.toString())
    }

    /** A hot start's splash, with the ad type that served it. */
    @JvmStatic
    fun reportHotLoading(startUpType: Int, adType: Int) {
        AnalysisManager.recordEvent("startup_hot_loading", startUpType.toString(), adType.toString())
    }
}
