/*
 * One no-argument show call, which AdBasePao.showInterstitial forwards unchanged.
 */
package com.jalnoren.plugins.interfaces

/**
 * 插屏广告
 */
interface IAdSDKInterstitial {
    fun showInterstitial()
}
