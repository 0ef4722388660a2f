/*
 * Singleton entry point for the VIP activity entry native ad: it installs a
 * VipActivityEntryProvider as its provider and forwards show and close calls to it.
 */
package com.jalnoren.plugin.adbase.vipactivityentry

import android.app.Activity
import android.view.ViewGroup
import com.jalnoren.plugin.adbase.base.BaseHelper
import com.ralbetec.jalnoren.ad.strategy.api.BNative

object VipActivityEntryHelper : BaseHelper<BNative, VipActivityEntryProvider>() {
    override fun getTag(): String = "VipActivityEntry_tag"

    override fun initProvider() {
        setProvider(VipActivityEntryProvider())
    }

    /**
     * Returns false without asking the provider whenever isCanLoad() is false, so a cached ad is
     * ignored while loading is disallowed.
     */
    override fun isLoaded(): Boolean {
        if (!isCanLoad()) {
            return false
        }
        return getProvider().isLoaded()
    }

    fun show(activity: Activity?, parenView: ViewGroup?) {
        getProvider().show(activity, parenView)
    }

    fun close(activity: Activity) {
        getProvider().close(activity)
    }
}
