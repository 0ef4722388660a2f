/*
 * Holds one splash ad between load and show, with isLoaded as the shared state. load sets the flag
 * in onLoad and reports to the start page's listener, and show clears it and asks the same loader,
 * got with the same placement id and AD_KEY, to show the ad. onEnd is the start page's signal to
 * go on, whether an ad ran or not.
 */
package com.jalnoren.plugin.adbase.splash

import android.app.Activity
import android.view.ViewGroup
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.AdBaseManager
import com.jalnoren.plugin.adbase.AdVipTraceManager
import com.jalnoren.plugin.adbase.constant.ADPlacementIdType
import com.jalnoren.plugin.adbase.splash.render.SplashFillScreenRenderView
import com.jalnoren.plugin.adbase.splash.render.SplashThirdRenderView
import com.jalnoren.plugins.interfaces.IADPollingRequestListener
import com.jalnoren.utils.BBLogUtil
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.ad.strategy.api.JalnoRenAdStrategy
import com.ralbetec.jalnoren.ad.strategy.splash.SplashEventListener
import com.ralbetec.jalnoren.ad.strategy.splash.SplashLoadCallback
import com.ralbetec.jalnoren.ad.strategy.splash.SplashLoader

/**
 * The splash placement (1): load runs its waterfall through SplashLoader and tells the start
 * page whether an ad is ready; show puts it into the start page's container.
 */
object SplashHelper {
    private const val TAG = "Splash_TAG"
    private const val AD_KEY = "app_splash"

    /**
     * Volatile, so a value written in a load callback is seen on whichever thread later calls load
     * or show.
     */
    @Volatile
    var isLoaded = false
        private set

    fun load(listener: IADPollingRequestListener?) {
        // A loaded splash not yet shown is kept for the start page.
        if (isLoaded) {
            listener?.onSucceed()
            return
        }
        val placement = JalnoRenAdStrategy.getPlacement(ADPlacementIdType.SPLASH)
        // A placement that JalnoRenAdStrategy does not return counts as not loadable, the same as
        // a config that forbids loading.
        if (!AdBaseManager.isAdCanLoad(ADPlacementIdType.SPLASH) || placement == null) {
            showLog("不满足加载条件")
            listener?.onFail()
            return
        }
        // isLoaded turns true only in onLoad, so a second load made while one is still running
        // starts another request.
        isLoaded = false
        val loader = SplashLoader.getInstance(App.get(), placement.placementId, AD_KEY)
        val param = AdParam.Splash()
        // A placement with a fill style shows its ad over the whole start page.
        val fillStyle = AdBaseManager.getBPlacementConfig(ADPlacementIdType.SPLASH)?.splashFillStyle ?: 0
        // A fill style of 0, or no config at all, picks SplashThirdRenderView; a style of 1 or
        // above picks SplashFillScreenRenderView.
        param.defaultBaseNativeView = if (fillStyle > 0) SplashFillScreenRenderView() else SplashThirdRenderView()
        loader.loadAd(App.get(), placement, param, object : SplashLoadCallback() {
            override fun onLoad(param: AdParam.Base?, adUnit: AdPlacement.AdUnit?, bAdBeans: MutableList<AdNativeBean>?) {
                showLog("onLoad ${adUnit?.unitId}")
                isLoaded = true
                listener?.onSucceed()
            }

            override fun onFail(error: AdError?) {
                showLog("onFail $error")
                // Failure and timeout both report onFail and leave isLoaded false.
                listener?.onFail()
            }

            override fun onTimeout(requestId: String?) {
                showLog("onTimeout")
                listener?.onFail()
            }
        }, false)
    }

    /** Shows the loaded splash in the start page's container; onEnd runs when it ends (at once when none is loaded). */
    fun show(container: ViewGroup, onEnd: () -> Unit) {
        val placement = JalnoRenAdStrategy.getPlacement(ADPlacementIdType.SPLASH)
        if (placement == null || !isLoaded) return onEnd()
        // Cleared before showing, so one loaded ad is shown at most once and the next load fetches
        // a new one.
        isLoaded = false
        // The container's context must be an Activity, or the cast fails.
        val shown = SplashLoader.getInstance(App.get(), placement.placementId, AD_KEY).showSplash(container.context as Activity, container, object : SplashEventListener {
            override fun onShow(adInfo: BAdInfo?) {
                AdVipTraceManager.sendExploreEvent(ADPlacementIdType.SPLASH, adInfo)
            }

            // A click does not end the splash; only close, skip, time-over or a render failure
            // call onEnd.
            override fun onClick(adInfo: BAdInfo?) {}
            override fun onClose(adInfo: BAdInfo?) = onEnd()
            override fun onSkip(adInfo: BAdInfo?) = onEnd()
            override fun onTimeOver(adInfo: BAdInfo?) = onEnd()
            override fun onRenderFail(adInfo: BAdInfo?, error: AdError?) = onEnd()
        })
        // When the loader shows nothing, onEnd still runs so the start page is not left waiting.
        if (!shown) onEnd()
    }

    private fun showLog(msg: String) {
        BBLogUtil.ad("$TAG, $msg")
    }
}
