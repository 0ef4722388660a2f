/*
 * Forwards every IBBAdSystem call one to one to the plugin named "BBAdSystem", repeating the
 * lookup per call. No wrapper checks its arguments, so null strings go straight to the plugin.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.interfaces.IWeMediaGetDataCallback
import com.jalnoren.plugins.interfaces.IBBAdSystem

/**
 * 自有广告系统插件的 Pao；插件不存在时查询返回默认值，其余调用不做事
 */
class BBAdSystemPao : BasePao() {
    companion object {
        private fun getPlugin(): IBBAdSystem? {
            return getPlugin("BBAdSystem") as IBBAdSystem?
        }

        /**
         * All seven arguments pass in the same order; isSystemBrowser stays a nullable String, not
         * a Boolean.
         */
        @JvmStatic
        fun openAdWebView(adPlace: String?, url: String?, advertiser: String?, position: String?, isSystemBrowser: String?, isLandscape: Boolean, isShowTopBar: Boolean) {
            getPlugin()?.openAdWebView(adPlace, url, advertiser, position, isSystemBrowser, isLandscape, isShowTopBar)
        }

        /**
         * With no plugin this IWeMediaGetDataCallback is never invoked, and the pay-success and
         * little-friend loads behave the same way.
         */
        @JvmStatic
        fun loadRestStoryRecommend(callback: IWeMediaGetDataCallback) {
            getPlugin()?.loadRestStoryRecommend(callback)
        }

        @JvmStatic
        fun showRestStoryRecommend() {
            getPlugin()?.showRestStoryRecommend()
        }

        @JvmStatic
        fun loadPaySuccessRecommend(callback: IWeMediaGetDataCallback) {
            getPlugin()?.loadPaySuccessRecommend(callback)
        }

        @JvmStatic
        fun showPaySuccessRecommend() {
            getPlugin()?.showPaySuccessRecommend()
        }

        /**
         * Pay-success clicks carry an appKey, whereas clickLittleFriendRecommend takes none and
         * the rest-story slot has no click at all.
         */
        @JvmStatic
        fun clickPaySuccessRecommend(appKey: String?) {
            getPlugin()?.clickPaySuccessRecommend(appKey)
        }

        @JvmStatic
        fun loadLittleFriendRecommend(callback: IWeMediaGetDataCallback) {
            getPlugin()?.loadLittleFriendRecommend(callback)
        }

        @JvmStatic
        fun showLittleFriendRecommend() {
            getPlugin()?.showLittleFriendRecommend()
        }

        @JvmStatic
        fun clickLittleFriendRecommend() {
            getPlugin()?.clickLittleFriendRecommend()
        }

        /**
         * Exposure and click reports each take the raw appsrc string, which may be null.
         */
        @JvmStatic
        fun exposureApp(appsrc: String?) {
            getPlugin()?.exposureApp(appsrc)
        }

        @JvmStatic
        fun clickApp(appsrc: String?) {
            getPlugin()?.clickApp(appsrc)
        }
    }
}
