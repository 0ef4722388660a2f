/*
 * Wraps one native placement around a single stored BNative. load builds the request and keeps the
 * ad, and the inner listener logs each event, sends the exposure trace on show and forwards every
 * event to the public listener. isLoaded, getAdInfo, show, pause, resume and close all act on the
 * stored ad, so until load has created one they do nothing or return false or null.
 */
package com.jalnoren.plugin.adbase.base

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.AdBaseManager
import com.jalnoren.plugin.adbase.AdVipTraceManager
import com.jalnoren.utils.BBLogUtil
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.strategy.api.BNative
import com.ralbetec.jalnoren.ad.strategy.api.BNativeListener

/**
 * A placement shown as one native ad in a page of the app (shutdown, video patch, reward page):
 * loads when the server config allows it, shows into the page's container with the app's view,
 * and tells an optional listener what happens.
 */
class NativePlacement(
    val placementId: Int,
    private val tag: String,
    private val viewFactory: () -> BaseNativeView?
) {
    private var bNative: BNative? = null
    /**
     * Read at each callback, so it may be set or changed after load.
     */
    var listener: BNativeListener? = null

    fun isCanLoad(): Boolean = AdBaseManager.isAdCanLoad(placementId)

    fun load() {
        if (!isCanLoad()) {
            showLog("不满足加载条件")
            return
        }
        val param = AdParam.Native()
        param.isPreLoadNext = true
        param.isLandscape = !App.get().isScreenVertical
        // A null from the factory leaves the request's default view unset.
        viewFactory()?.let { param.defaultBaseNativeView = it }
        val ad = BNative()
        ad.param = param
        ad.adPlacementId = placementId
        ad.listener = object : BNativeListener {
            override fun onLoad(bAdInfo: BAdInfo?) {
                showLog("onLoad")
                listener?.onLoad(bAdInfo)
            }

            override fun onFail(adError: AdError?) {
                showLog("onFail:$adError")
                listener?.onFail(adError)
            }

            override fun onShow(adInfo: BAdInfo?) {
                showLog("onShow")
                AdVipTraceManager.sendExploreEvent(placementId, adInfo)
                listener?.onShow(adInfo)
            }

            override fun onClick(adInfo: BAdInfo?) {
                showLog("onClick")
                listener?.onClick(adInfo)
            }

            override fun onClose(adInfo: BAdInfo?) {
                showLog("onClose")
                listener?.onClose(adInfo)
            }
        }
        // Stored before loading, so isLoaded and show refer to this request; the previous ad is no
        // longer reached from here.
        bNative = ad
        // Loaded with the application context; only show needs the Activity.
        ad.load(App.get())
    }

    fun isLoaded(): Boolean = bNative?.isLoaded == true

    fun getAdInfo(): BAdInfo? = bNative?.adInfo

    fun show(activity: Activity, container: ViewGroup): Boolean = bNative?.show(activity, container, null) == true

    fun close(context: Context?) {
        bNative?.close(context)
        // Cleared, so isLoaded and show return false until the next load.
        bNative = null
    }

    fun onPause(activity: Activity) {
        bNative?.pause(activity)
    }

    fun onResume(activity: Activity) {
        bNative?.resume(activity)
    }

    private fun showLog(msg: String) {
        BBLogUtil.ad("$tag, $msg")
    }
}
