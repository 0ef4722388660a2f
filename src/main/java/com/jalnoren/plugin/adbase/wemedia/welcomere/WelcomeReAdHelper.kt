package com.jalnoren.plugin.adbase.wemedia.welcomere

import android.view.View
import com.jalnoren.bean.MagicView4LogoBean
import com.jalnoren.plugin.adbase.AdVipTraceManager
import com.jalnoren.plugin.adbase.base.NativePlacement
import com.jalnoren.plugin.adbase.constant.ADPlacementIdType
import com.jalnoren.plugin.adbase.wemedia.WeMediaClickCallbackManager
import com.jalnoren.utils.BBLogUtil

/**
 * The welcome page's lower-left we-media place (10001): its ads are app logos the welcome page
 * draws itself (getData), and it reports their show and click here.
 */
object WelcomeReAdHelper {
    private const val TAG = "WelcomeRe_TAG"
    private val placement = NativePlacement(ADPlacementIdType.WELCOME_RE, TAG) { null }

    fun load() = placement.load()

    fun isLoaded(): Boolean = placement.isLoaded()

    /** One logo per loaded ad: its app key and picture; null when nothing is loaded. */
    fun getData(): MutableList<MagicView4LogoBean>? {
        val beans = placement.getAdInfo()?.adNativeBeanList ?: return null
        val list = mutableListOf<MagicView4LogoBean>()
        for (bean in beans) {
            val content = bean.content ?: continue
            val logo = MagicView4LogoBean()
            logo.appKey = content.weMediaMap?.get("appKey") as String?
            logo.localImagePath = content.readyImgList?.firstOrNull() ?: content.imgList?.firstOrNull()
            logo.tag = ADPlacementIdType.WELCOME_RE.toString()
            logo.mIWeMediaClickCallback = WeMediaClickCallbackManager.getInstance().getCallback(logo.tag)
            list.add(logo)
        }
        return list
    }

    fun show(viewList: List<View>) {
        BBLogUtil.ad("$TAG, show ${viewList.size}")
        AdVipTraceManager.sendExploreEvent(ADPlacementIdType.WELCOME_RE, placement.getAdInfo())
    }

    fun click(appKey: String?) {
        BBLogUtil.ad("$TAG, click $appKey")
    }
}
