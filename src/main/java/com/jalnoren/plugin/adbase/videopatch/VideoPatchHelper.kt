/*
 * Wraps one NativePlacement for the video patch position, which builds a new VideoPatchRenderView
 * whenever it renders, and passes load, show, close and the pause and resume calls straight
 * through to it. getView turns the placement's BNativeListener events into the caller's
 * IAdVideoPatchListener: a failure and a close both end in close, and a show in show.
 */
package com.jalnoren.plugin.adbase.videopatch

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.videopatch.render.VideoPatchRenderView
import com.jalnoren.plugin.adbase.base.NativePlacement
import com.jalnoren.plugin.adbase.constant.ADPlacementIdType
import com.jalnoren.plugins.interfaces.IAdVideoPatchListener
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BNativeListener

/** The video patch placement (27): an ad played before a video. */
object VideoPatchHelper {
    private val placement = NativePlacement(ADPlacementIdType.VIDEO_PATCH, "VideoPatch_TAG") { VideoPatchRenderView() }

    fun load() = placement.load()

    fun isLoaded(): Boolean = placement.isLoaded()

    /** The ad in a view of its own; the listener hears when it is shown and closed. */
    fun getView(listener: IAdVideoPatchListener): View? {
        // Without a current activity no view is built and null comes back, so the caller's
        // listener is never set on the placement.
        val activity = App.get().curAct ?: return null
        // Each call overwrites the listener the previous getView set, so earlier callers stop
        // hearing events.
        placement.listener = object : BNativeListener {
            override fun onLoad(bAdInfo: BAdInfo?) {}
            override fun onFail(adError: AdError?) = listener.close()
            override fun onShow(adInfo: BAdInfo?) = listener.show()
            override fun onClick(adInfo: BAdInfo?) {}
            override fun onClose(adInfo: BAdInfo?) = listener.close()
        }
        val container = FrameLayout(activity)
        // The container is handed back only when show reports true; otherwise the caller gets null
        // and no view.
        return if (placement.show(activity, container)) container else null
    }

    fun close(activity: Activity) = placement.close(activity)

    fun onPause(activity: Activity) = placement.onPause(activity)

    fun onResume(activity: Activity) = placement.onResume(activity)
}
