package com.jalnoren.plugins.interfaces

import android.app.Activity

/**
 * VIP弹窗 banner
 */
interface IAdVipBanner {

    /**
     * 加载VipBanner
     */
    fun loadVipBanner()

    /**
     * VipBanner 已加载
     */
    fun isVipBannerLoad(): Boolean

    /**
     * 显示VipAd
     */
    fun showVipBanner(activity: Activity, listener: IAdVipBannerLoadListener)

    /**
     * 关闭VipBanner
     */
    fun closeVipBanner(activity: Activity)
}
