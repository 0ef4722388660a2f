/*
 * Banner calls keyed by a tag string; AdBasePao forwards the same names.
 */
package com.jalnoren.plugins.interfaces

/**
 * Banner 广告
 */
interface IAdSDKBanner {
    fun isCanLoadBanner(): Boolean

    fun showBanner(tag: String)

    fun removeBanner(tag: String)
}
