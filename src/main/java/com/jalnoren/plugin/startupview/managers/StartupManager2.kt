package com.jalnoren.plugin.startupview.managers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.RelativeLayout
import com.jalnoren.app.App
import com.jalnoren.plugin.startupview.R
import com.jalnoren.plugin.startupview.common.StartupReporter
import com.jalnoren.plugins.interfaces.IADPollingRequestListener
import com.jalnoren.plugins.pao.AdBasePao
import com.ralbetec.jalnoren.baseservice.BBAppHelper
import java.util.Calendar

/**
 * What the startup page shows: the copyright line, the channel's logo (asset
 * "channel_logo/<channel code>.png"), and whether a splash ad (type 1) is ready and can be drawn
 * by the renderer the ad layer registers (thirdPartyAdAction).
 */
class StartupManager2 private constructor() {

    companion object {
        private const val SPLASH_AD_TYPE = 1

        @JvmStatic
        val instance: StartupManager2 by lazy { StartupManager2() }

        fun prepare() = instance.prepare()

        @JvmStatic
        fun reportHotLoadingTimes(startUpType: Int, adType: Int) {
            StartupReporter.reportHotLoading(startUpType, adType)
        }

        @JvmStatic
        fun getCopyRight(): String {
            val app = App.get()
            val year = Calendar.getInstance().get(Calendar.YEAR)
            return app.getString(R.string.plugin_startupview_copyright, year, app.applicationInfo.loadLabel(app.packageManager).toString())
        }

        private fun channelLogoPath(): String {
            val channel = BBAppHelper.getChannel() ?: ""
            return "channel_logo/" + (if (channel.length > 4) channel.substring(0, 4) else channel) + ".png"
        }

        @JvmStatic
        fun isShowChannelLogo(): Boolean {
            return try {
                App.get().assets.open(channelLogoPath()).close()
                true
            } catch (e: Exception) {
                false
            }
        }

        /** The logo laid out for the given side ("LEFT" or "CENTER"): the same picture for both. */
        @JvmStatic
        fun getChannelLogo(context: Context, gravity: String): Bitmap? {
            return try {
                context.assets.open(channelLogoPath()).use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                null
            }
        }

        @JvmStatic
        fun recordSplashShow(startUpType: Int, splashType: Int) {
            StartupReporter.reportSplashShow(startUpType, splashType)
        }

        @JvmStatic
        fun hasThirdPartyAd(): Boolean = instance.adReady && instance.thirdPartyAdAction != null

        @JvmStatic
        fun isAdDisabled(): Boolean = !AdBasePao.isAdCanLoad(SPLASH_AD_TYPE)
    }

    /** Draws the splash ad into the page's container and calls back when it ends; set by the ad layer. */
    var thirdPartyAdAction: ((RelativeLayout, () -> Unit) -> Unit)? = null

    @Volatile
    private var adReady = false

    @Volatile
    private var loading = false

    /**
     * Starts loading the splash ad once when ads may show; readiness is known when it answers.
     */
    fun prepare() {
        if (isAdDisabled() || adReady || loading) return
        loading = true
        AdBasePao.loadSplash(object : IADPollingRequestListener {
            override fun onSucceed() {
                adReady = true
                loading = false
            }

            override fun onFail() {
                loading = false
            }
        })
    }

    /** Shows the ready ad in the page's container; onEnd runs once when it ends. */
    fun showAd(container: RelativeLayout, onEnd: () -> Unit) {
        var ended = false
        thirdPartyAdAction?.invoke(container) { if (!ended) { ended = true; adReady = false; onEnd() } }
    }

    /** Nothing to wait for: the ad is ready, or ads do not show. */
    fun isReady(): Boolean = adReady || isAdDisabled()
}
