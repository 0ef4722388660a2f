package com.jalnoren.plugin.adbase

import com.jalnoren.analysis.PurchaseTraceData
import com.jalnoren.utils.BBLogUtil
import com.ralbetec.jalnoren.ad.core.AdConfig
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.base.proxy.AnalysisManager

/**
 * Ties ad exposure to the "remove ads" (VIP) purchase trace: each placement's last shown ad is
 * recorded, and the purchase data of the ad pages name where the buyer came from.
 */
object AdVipTraceManager {

    private const val EXPLORE_EVENT_ID = "ad_explore"

    /** Placement id -> source name of the ad last shown there. */
    private val lastShown = HashMap<Int, String>()

    /** The source of the ad last shown at the placement ("" when none was shown). */
    fun getLastShownSource(placementId: Int): String = synchronized(lastShown) { lastShown[placementId] ?: "" }

    /** Records that an ad of the placement was shown. */
    @JvmStatic
    fun sendExploreEvent(placementId: Int, adInfo: BAdInfo?) {
        val source = adInfo?.adProviderType?.name ?: ""
        synchronized(lastShown) { lastShown[placementId] = source }
        AnalysisManager.recordEvent(EXPLORE_EVENT_ID, placementId.toString(), source)
        BBLogUtil.ad("AdVipTrace, explore placement=$placementId source=$source")
    }

    /** Purchase data for the VIP entry of the banner area. */
    @JvmStatic
    fun createDataByBannerEnter(): PurchaseTraceData {
        return PurchaseTraceData("横幅广告免广告", "横幅区域")
    }

    /** The deep link an ad opens; recorded as the placement's last action. */
    @JvmStatic
    fun handleProtocol(deepLinkBean: AdConfig.DeepLinkBean): String {
        BBLogUtil.ad("AdVipTrace, deeplink placement=${deepLinkBean.placementId} dotTag=${deepLinkBean.dotTag}")
        return deepLinkBean.deeplink ?: ""
    }

    /** An ad web page is opened from the placement. */
    @JvmStatic
    fun handleUrl(placementId: Int, dotTag: String?, url: String?) {
        BBLogUtil.ad("AdVipTrace, url placement=$placementId dotTag=$dotTag url=$url")
    }
}
