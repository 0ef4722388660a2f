package com.jalnoren.plugin.adbase.shutdown

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.jalnoren.app.App
import com.jalnoren.bean.ADMediaBean
import com.jalnoren.plugin.adbase.shutdown.render.ShutdownRenderView
import com.jalnoren.plugin.adbase.base.NativePlacement
import com.jalnoren.plugin.adbase.constant.ADPlacementIdType

/** The exit placement (2): an ad shown on the exit page. */
object ShutdownAdHelper {
    private val placement = NativePlacement(ADPlacementIdType.SHUT_DOWN, "Shutdown_TAG") { ShutdownRenderView() }

    fun load() = placement.load()

    fun isLoaded(): Boolean = placement.isLoaded()

    /** What the exit flow needs of the ad: its source (which exit page), picture and texts. */
    fun getAdInfo(): ADMediaBean {
        val bean = ADMediaBean()
        val adInfo = placement.getAdInfo()
        bean.adType = adInfo?.adProviderType?.name
        val content = adInfo?.adNativeBean?.content
        content?.imgList?.firstOrNull()?.let { bean.image = it }
        bean.title = content?.title
        bean.btnText = content?.btnText
        bean.isDownloadApp = content?.isDownloadApp == true
        return bean
    }

    /** The ad in a view of its own; the exit page's close and click views stay the page's. */
    fun getView(closeViewList: List<View>, clickViewList: List<View>): View {
        val activity = App.get().curAct
        val container = FrameLayout(activity ?: App.get())
        if (activity != null) {
            placement.show(activity, container)
        }
        return container
    }

    fun close(context: Context, isManualClose: Boolean) {
        placement.close(context)
    }

    fun onPause(activity: Activity) = placement.onPause(activity)

    fun onResume(activity: Activity) = placement.onResume(activity)
}
