/*
 * Singleton entry point for interstitial ads, built on BaseHelper with an InterstitialProvider as
 * its provider. Lifecycle calls are forwarded to the provider's render view. Showing either
 * launches NativeInterstitialActivity or hands an activity directly to the provider.
 */
package com.jalnoren.plugin.adbase.interstitial

import android.app.Activity
import android.content.Intent
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.base.BaseHelper
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial

/**
 *Des:插屏广告
 */
object InterstitialHelp : BaseHelper<BInterstitial, InterstitialProvider>() {
    override fun initProvider() {
        provider = InterstitialProvider()
    }

    override fun isNeedReload(): Boolean = true

    override fun getTag(): String = "Interstitial_TAG"

    override fun isCanLoad(): Boolean {
        if (!super.isCanLoad()) {
            return false
        }
        return true
    }

    override fun onResume(activity: Activity?) {
        super.onResume(activity)
        // renderView stays null until the provider's load has run, so the ?. call skips forwarding
        // before then.
        provider.renderView?.onResume(activity)
    }

    override fun onPause(activity: Activity?) {
        super.onPause(activity)
        provider.renderView?.onPause(activity)
    }

    /**
     * 关闭插屏的方法
     */
    fun close(activity: Activity?) {
        provider?.close(activity)
    }

    /**
     * 展示广告
     */
    fun show() {
        // Nothing happens unless the ad is loaded and the provider's first-show time limit, if
        // any, has passed.
        if (!isLoaded) {
            return
        }
        if (!provider.isCanShow) {
            return
        }
        // The activity is started inside a posted task, and NEW_TASK is set because the intent is
        // built from the application context, not an activity.
        UIUtil.postTaskSafely {
            val intent = Intent(App.get(), NativeInterstitialActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            UIUtil.startActivityForResult(intent)
        }
    }

    /**
     * 展示广告
     */
    fun show(activity: Activity, interstitialPageListener: InterstitialPageListener?) {
        // Unlike show(), this skips the isLoaded and isCanShow checks and shows on the given
        // activity.
        provider.show(activity, interstitialPageListener)
    }

}
