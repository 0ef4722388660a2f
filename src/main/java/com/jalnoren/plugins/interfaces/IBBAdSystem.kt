/*
 * Groups three recommendation slots, each with a show and a load answered through
 * IWeMediaGetDataCallback, and two of them also with a click. Also declares an ad web page opener
 * and per-app exposure and click reports, and BBAdSystemPao forwards each of these calls under the
 * same name.
 */
package com.jalnoren.plugins.interfaces

import com.jalnoren.interfaces.IWeMediaGetDataCallback

/**
 * 自有广告系统插件：推荐位加载/展示/点击、广告网页
 */
interface IBBAdSystem {
    fun openAdWebView(adPlace: String?, url: String?, advertiser: String?, position: String?, isSystemBrowser: String?, isLandscape: Boolean, isShowTopBar: Boolean)

    fun loadRestStoryRecommend(callback: IWeMediaGetDataCallback)

    fun showRestStoryRecommend()

    fun loadPaySuccessRecommend(callback: IWeMediaGetDataCallback)

    fun showPaySuccessRecommend()

    fun clickPaySuccessRecommend(appKey: String?)

    fun loadLittleFriendRecommend(callback: IWeMediaGetDataCallback)

    fun showLittleFriendRecommend()

    fun clickLittleFriendRecommend()

    fun exposureApp(appsrc: String?)

    fun clickApp(appsrc: String?)
}
