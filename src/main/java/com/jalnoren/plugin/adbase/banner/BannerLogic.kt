package com.jalnoren.plugin.adbase.banner

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.jalnoren.plugin.adbase.AdBaseManager
import com.jalnoren.plugin.adbase.base.ImageAdRenderView
import com.jalnoren.plugin.adbase.base.NativePlacement
import com.jalnoren.plugin.adbase.constant.ADPlacementIdType
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BNativeListener
import java.lang.ref.WeakReference

/**
 * The banner of one page: loads the banner placement (17) into a strip at the bottom of the
 * page, shows each ad as it loads and asks for the next one after the placement's refresh
 * interval while the page is in front.
 */
class BannerLogic {
    private var activityRef: WeakReference<Activity>? = null
    private var container: FrameLayout? = null
    private val handler = Handler(Looper.getMainLooper())
    private var paused = false
    private var destroyed = false
    private val placement = NativePlacement(ADPlacementIdType.BANNER_A, BannerHelper.TAG) { ImageAdRenderView(BannerHelper.TAG) }
    private val refreshTask = Runnable { startRequest() }

    fun init(activity: Activity) {
        activityRef = WeakReference(activity)
        val strip = FrameLayout(activity)
        strip.visibility = View.GONE
        activity.addContentView(strip, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        container = strip
        placement.listener = object : BNativeListener {
            override fun onLoad(bAdInfo: BAdInfo?) {
                show()
            }

            override fun onFail(adError: AdError?) {
                scheduleNext()
            }

            override fun onShow(adInfo: BAdInfo?) {}
            override fun onClick(adInfo: BAdInfo?) {}
            override fun onClose(adInfo: BAdInfo?) {}
        }
    }

    fun startRequest() {
        if (destroyed || paused) return
        BannerHelper.showLog("startRequest")
        placement.load()
    }

    private fun show() {
        val activity = activityRef?.get() ?: return
        val strip = container ?: return
        if (destroyed) return
        if (placement.show(activity, strip)) {
            strip.visibility = View.VISIBLE
        }
        scheduleNext()
    }

    private fun scheduleNext() {
        handler.removeCallbacks(refreshTask)
        if (destroyed) return
        val interval = AdBaseManager.getBPlacementConfig(ADPlacementIdType.BANNER_A)?.refreshInterval ?: 0
        if (interval > 0) {
            handler.postDelayed(refreshTask, interval * 1000L)
        }
    }

    /** The user closed the banner: it is hidden until the page shows a banner again. */
    fun close() {
        handler.removeCallbacks(refreshTask)
        container?.visibility = View.GONE
        placement.close(activityRef?.get())
    }

    fun pauseRequest() {
        paused = true
        handler.removeCallbacks(refreshTask)
    }

    fun continueRequest() {
        if (!paused) return
        paused = false
        scheduleNext()
    }

    fun destory() {
        destroyed = true
        handler.removeCallbacks(refreshTask)
        placement.close(activityRef?.get())
        container?.let { (it.parent as? android.view.ViewGroup)?.removeView(it) }
        container = null
    }
}
