/*
 * Forwards market-tip calls to the "MarketTip" module. Without it, `isShowForNewWeMediaLogic`
 * returns false whatever market and place are passed, and `show` does nothing.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IMarketTip

/**
 * 市场提示插件的 Pao；插件不存在时查询返回默认值，其余调用不做事
 */
object MarketTipPao : BasePao() {

    private fun getPlugin(): IMarketTip? {
        return getPlugin("MarketTip") as IMarketTip?
    }

    @JvmStatic
    fun isShowForNewWeMediaLogic(marketName: String?, place: String?): Boolean = getPlugin()?.isShowForNewWeMediaLogic(marketName, place) ?: false

    @JvmStatic
    fun show(appKey: String?, appName: String?, marketName: String?, place: String?) {
        getPlugin()?.show(appKey, appName, marketName, place)
    }
}
