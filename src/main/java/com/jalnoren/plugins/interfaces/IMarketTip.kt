/*
 * A boolean check and a show call, both taking a market name and a place.
 */
package com.jalnoren.plugins.interfaces


/**
 * 市场提示插件的 Pao
 */
interface IMarketTip {
    fun isShowForNewWeMediaLogic(marketName: String?, place: String?): Boolean

    fun show(appKey: String?, appName: String?, marketName: String?, place: String?)
}
