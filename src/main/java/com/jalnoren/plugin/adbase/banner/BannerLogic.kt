/*
 * Runs one page's banner as a timed loop on the main thread: startRequest loads an ad, its load
 * callback posts show after the show delay, and show swaps the ad in and posts the next
 * startRequest. The paused and destroyed flags are checked at each step, so late callbacks do
 * nothing or destroy their ad. init must run first, because show stops when there is no banner
 * view.
 */
package com.jalnoren.plugin.adbase.banner

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.jalnoren.plugin.adbase.AdBaseManager
import com.jalnoren.plugin.adbase.AdVipTraceManager
import com.jalnoren.plugin.adbase.banner.render.BannerANativeRenderView
import com.jalnoren.plugin.adbase.constant.ADPlacementIdType
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BNative
import com.ralbetec.jalnoren.ad.strategy.api.BNativeListener
import java.lang.ref.WeakReference

/**
 * The banner of one page: the banner view (with its close and VIP buttons, BannerConfig) is
 * added to the page, the banner placement (17) is loaded and each ad is shown in it after the
 * configured delay; the next ad is asked for after the refresh time while the page is in front.
 */
class BannerLogic {
    /**
     * Weak, so pending tasks do not keep a finished page alive; each step stops once the page is
     * gone.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var bannerConfig: BannerConfig? = null
    private var bannerView: BannerView? = null
    private var bNative: BNative? = null
    private val handler = Handler(Looper.getMainLooper())
    private var paused = false
    private var destroyed = false
    /**
     * One shared Runnable lets removeCallbacks cancel the pending refresh.
     */
    private val refreshTask = Runnable { startRequest() }

    fun init(activity: Activity) {
        activityRef = WeakReference(activity)
        // The refresh time comes only from the BANNER_A config: a refreshInterval of 20000 gives
        // 20000 ms, while 0, a negative value or a missing config falls back to SHOW_TIME.
        val config = BannerConfig(
            AdBaseManager.getBPlacementConfig(ADPlacementIdType.BANNER_A),
            AdBaseManager.getBPlacementConfig(ADPlacementIdType.BANNER_B1),
            AdBaseManager.getBPlacementConfig(ADPlacementIdType.BANNER_B3)
        )
        // The placement's refresh interval is in milliseconds; without one the banner keeps 30 s.
        config.bannerRefreshTime = (config.bannerAConfig?.refreshInterval ?: 0).takeIf { it > 0 }?.toLong()
            ?: BannerConfig.SHOW_TIME
        bannerConfig = config
        val view = BannerView(config)
        view.initView(activity)
        view.addBannerToActivity(activity)
        bannerView = view
    }

    fun startRequest() {
        if (destroyed || paused) return
        val activity = activityRef?.get() ?: return
        BannerHelper.showLog("startRequest")
        val param = AdParam.Native()
        param.isLandscape = !com.jalnoren.app.App.get().isScreenVertical
        param.defaultBaseNativeView = BannerANativeRenderView()
        // A new BNative is made for each request, and the listener captures it, so the delayed
        // show acts on the ad that loaded.
        val ad = BNative()
        ad.param = param
        ad.adPlacementId = ADPlacementIdType.BANNER_A
        ad.listener = object : BNativeListener {
            override fun onLoad(bAdInfo: BAdInfo?) {
                BannerHelper.showLog("onLoad")
                val delay = bannerConfig?.bannerShowDelayTime?.toLong() ?: 0L
                // The ad is shown after the configured delay (0 when unset), so show has to check
                // the flags again.
                handler.postDelayed({ show(ad) }, delay)
            }

            override fun onFail(adError: AdError?) {
                BannerHelper.showLog("onFail:$adError")
                // A failed load still schedules the next try.
                scheduleNext()
            }

            override fun onShow(adInfo: BAdInfo?) {
                BannerHelper.showLog("onShow")
                AdVipTraceManager.sendExploreEvent(ADPlacementIdType.BANNER_A, adInfo)
            }

            override fun onClick(adInfo: BAdInfo?) {
                BannerHelper.showLog("onClick")
            }

            override fun onClose(adInfo: BAdInfo?) {
                BannerHelper.showLog("onClose")
            }
        }
        ad.load(activity)
    }

    private fun show(ad: BNative) {
        // If the page was paused or destroyed during the delay, the loaded ad is released, not
        // kept.
        if (destroyed || paused) {
            ad.destroy(activityRef?.get())
            return
        }
        val activity = activityRef?.get() ?: return
        val view = bannerView ?: return
        if (destroyed) return
        // The old ad stays visible until the new one shows and is then destroyed; if show fails,
        // only the new ad is destroyed.
        val old = bNative
        val container = FrameLayout(activity)
        if (ad.show(activity, container, null)) {
            view.addViewToAdLayout(container)
            // The second argument is true only for the first ad shown.
            view.showCloseViewInLeftLocation(bannerConfig?.isShowCloseButtonForNative ?: true, old == null)
            view.startBannerAnimation()
            bNative = ad
            old?.destroy(activity)
        } else {
            ad.destroy(activity)
        }
        scheduleNext()
    }

    private fun scheduleNext() {
        // Cancelling first keeps at most one refresh pending; a paused banner is stopped later by
        // startRequest.
        handler.removeCallbacks(refreshTask)
        if (destroyed) return
        handler.postDelayed(refreshTask, bannerConfig?.bannerRefreshTime ?: BannerConfig.SHOW_TIME)
    }

    /** The banner is taken down (closed by the user): no more ads until the page asks again. */
    fun close() {
        handler.removeCallbacks(refreshTask)
        // Setting paused lets continueRequest restart the loop later; a show already posted finds
        // the flag and destroys its ad.
        paused = true
        bannerView?.dismissCloseView()
        bannerView?.removeViewFromAdLayout()
        bNative?.close(activityRef?.get())
        bNative = null
    }

    fun pauseRequest() {
        paused = true
        handler.removeCallbacks(refreshTask)
    }

    fun continueRequest() {
        // The next request follows a full refresh time, not at once.
        if (!paused || destroyed) return
        paused = false
        scheduleNext()
    }

    fun destory() {
        // destroyed is never reset, so nothing loads or shows after this.
        destroyed = true
        handler.removeCallbacks(refreshTask)
        bNative?.destroy(activityRef?.get())
        bNative = null
        bannerView?.removeBannerFromActivity(activityRef?.get())
        bannerView = null
    }
}
