package com.jalnoren.plugin.adbase.rewardvideo

import android.widget.FrameLayout
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.base.ImageAdRenderView
import com.jalnoren.plugin.adbase.base.NativePlacement
import com.jalnoren.plugin.adbase.constant.ADPlacementIdType
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.NetUtil

/** The reward placement (23): its ad is shown full screen over the current page. */
object RewardVideoHelper {
    private val placement = NativePlacement(ADPlacementIdType.REWARD_VIDEO, "RewardVideo_TAG") { ImageAdRenderView("RewardVideo_TAG") }

    fun load() = placement.load()

    fun isCanLoad(): Boolean = placement.isCanLoad()

    fun isLoaded(): Boolean = placement.isLoaded()

    /**
     * Shows the ad over the current page. With network validation on, nothing is shown offline;
     * with traffic validation on, nothing is shown on a mobile connection.
     */
    fun show(isOpenNetworkValidation: Boolean, isOpenTrafficValidation: Boolean): Boolean {
        val activity = App.get().curAct ?: return false
        if (isOpenNetworkValidation && !NetUtil.isNetActive()) {
            BBLogUtil.ad("RewardVideo_TAG, 无网络不展示")
            return false
        }
        if (isOpenTrafficValidation && NetUtil.isUseTraffic()) {
            BBLogUtil.ad("RewardVideo_TAG, 流量环境不展示")
            return false
        }
        val container = FrameLayout(activity)
        activity.addContentView(container, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        return placement.show(activity, container)
    }

    fun stopSound() {
        App.get().curAct?.let { placement.onPause(it) }
    }
}
