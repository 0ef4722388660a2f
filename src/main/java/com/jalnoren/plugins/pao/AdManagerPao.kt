/*
 * Forwards four calls to the "AdManager" plugin, looking it up again on each call.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IAdManager

/**
 * 广告管理插件的 Pao；插件不存在时查询返回默认值，其余调用不做事
 */
class AdManagerPao : BasePao() {
    companion object {
        private fun getPlugin(): IAdManager? {
            return getPlugin("AdManager") as IAdManager?
        }

        @JvmStatic
        fun isBoxOpen(): Boolean = getPlugin()?.isBoxOpen() ?: false

        @JvmStatic
        fun isGameNativeAdLoad(): Boolean = getPlugin()?.isGameNativeAdLoad() ?: false

        @JvmStatic
        fun removeGameNativeAd() {
            getPlugin()?.removeGameNativeAd()
        }

        /**
         * Position and size ints pass through unchanged; false means either no plugin or the
         * plugin declining to show.
         */
        @JvmStatic
        fun showGameNativeAd(x: Int, y: Int, width: Int, height: Int): Boolean = getPlugin()?.showGameNativeAd(x, y, width, height) ?: false
    }
}
