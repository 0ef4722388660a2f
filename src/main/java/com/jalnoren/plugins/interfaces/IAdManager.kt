/*
 * Box state and the game native ad: whether loaded, show at a rectangle, remove.
 */
package com.jalnoren.plugins.interfaces


/**
 * 广告管理插件的 Pao
 */
interface IAdManager {
    fun isBoxOpen(): Boolean

    fun isGameNativeAdLoad(): Boolean

    fun removeGameNativeAd()

    fun showGameNativeAd(x: Int, y: Int, width: Int, height: Int): Boolean
}
