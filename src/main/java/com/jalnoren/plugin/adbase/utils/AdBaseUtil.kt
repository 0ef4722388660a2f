package com.jalnoren.plugin.adbase.utils

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.jalnoren.plugin.adbase.WeMediaHelper
import com.jalnoren.plugin.adbase.constant.ADPlacementIdType
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener

/**
 * Small rules shared by the ad pages: log tags of the ad positions, the title an ad shows, the
 * we-media tag, and ending a page's ad audio.
 */
object AdBaseUtil {

    /** Name of an ad position for logs, e.g. 1 -> "「开屏(1)」". */
    fun getADPositionLogTag(adPosition: Int): String {
        val name = when (adPosition) {
            ADPlacementIdType.SPLASH -> "开屏"
            ADPlacementIdType.SHUT_DOWN -> "退屏"
            ADPlacementIdType.WELCOME_INSERT -> "欢迎页插屏"
            ADPlacementIdType.WELCOME_ACTIVITY -> "欢迎页活动"
            ADPlacementIdType.BANNER_A -> "横幅"
            ADPlacementIdType.INTERSTITIAL -> "插屏"
            ADPlacementIdType.REWARD_VIDEO -> "激励视频"
            ADPlacementIdType.VIDEO_PATCH -> "视频贴片"
            ADPlacementIdType.VIDEO_PAUSE -> "视频暂停"
            ADPlacementIdType.PC_INSERT -> "家长中心插屏"
            ADPlacementIdType.PC_ACTIVITY -> "家长中心活动"
            ADPlacementIdType.WEMEDIA_REST -> "休息"
            ADPlacementIdType.VIP_BANNER -> "VIP横幅"
            ADPlacementIdType.VIP_ACTIVITY_ENTRY -> "VIP活动入口"
            ADPlacementIdType.WELCOME_RE -> "左下角"
            else -> "广告位"
        }
        return "「$name($adPosition)」"
    }

    /**
     * The title a third-party ad shows: the longer of title and description (the shorter one is
     * usually the advertiser's name); one of them when the other is empty.
     */
    fun getAdTitle(title: String?, description: String?): String? {
        if (TextUtils.isEmpty(title)) return description
        if (TextUtils.isEmpty(description)) return title
        return if (description!!.length > title!!.length) description else title
    }

    /** Shows the "ad" tag of a we-media ad with the text the we-media config gave ("广告" by default). */
    fun showWeMediaAdTag(textView: TextView?) {
        textView ?: return
        val text = WeMediaHelper.getInstance().globalUiMap?.get("adTag")
        textView.text = if (TextUtils.isEmpty(text)) "广告" else text
        textView.visibility = View.VISIBLE
    }

    /** Reports a render failure of the app's own view to the ad source's listener. */
    fun onNativeAdRenderFail(listener: IBaseNativeViewListener?, msg: String?) {
        listener?.onAdRenderFail(50015, msg ?: "render fail")
    }

    /** Ends the ad audio of the ad position's page (its sound must not outlive the page). */
    fun releaseAudio(adPosition: Int) {
        AdAudioHolder.release(adPosition)
    }
}
