/*
 * Singleton entry point for the VIP banner native ads: it installs a VipBannerProvider, forwards
 * show (with a result listener) and close to it, and reports not loaded whenever isCanLoad() is
 * false.
 */
package com.jalnoren.plugin.adbase.vipbanner

import android.app.Activity
import com.jalnoren.plugin.adbase.base.BaseHelper
import com.jalnoren.plugins.interfaces.IAdVipBannerLoadListener
import com.ralbetec.jalnoren.ad.strategy.api.BNative

object VipBannerHelper : BaseHelper<BNative, VipBannerProvider>() {
    override fun getTag(): String = "VipBannerHelper_tag"

    override fun initProvider() {
        setProvider(VipBannerProvider())
    }

    override fun isLoaded(): Boolean {
        if (!isCanLoad()) {
            return false
        }
        return getProvider().isLoaded()
    }

    fun show(activity: Activity?, iAdVipBannerLoadListener: IAdVipBannerLoadListener?) {
        getProvider().show(activity, iAdVipBannerLoadListener)
    }

    fun close(activity: Activity) {
        getProvider().close(activity)
    }
}
