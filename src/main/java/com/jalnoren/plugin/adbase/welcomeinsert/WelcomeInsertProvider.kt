/*
 * Keeps the welcome insert interstitial in bAd: each load builds a fresh BInterstitial with this
 * position's id and a WelcomeInsertLoadListener, and show and close act on whichever one bAd
 * holds. A missing ad or a failed show ends the welcome insert page at once.
 */
package com.jalnoren.plugin.adbase.welcomeinsert

import android.app.Activity
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.base.BaseProvider
import com.jalnoren.plugin.adbase.constant.ADPlacementIdType
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial

/** Holds the welcome insert placement's (4) interstitial. */
class WelcomeInsertProvider : BaseProvider<BInterstitial>() {

    override fun getTag(): String = WelcomeInsertHelper.getTag()

    override fun getPlacementId(): Int = ADPlacementIdType.WELCOME_INSERT

    override fun load() {
        load(WelcomeInsertLoadListener())
    }

    fun load(listener: WelcomeInsertLoadListener) {
        // The interstitial SDKs load with an activity: without a current one the load is skipped.
        val activity = App.get().curAct ?: return
        val param = AdParam.Interstitial()
        // The ad is asked for in landscape whenever the screen is not vertical.
        param.isLandscape = !App.get().isScreenVertical
        val interstitial = BInterstitial()
        interstitial.param = param
        interstitial.adPlacementId = mPlacementId
        interstitial.listener = listener
        // bAd is replaced before load starts, so show and close reach the newest interstitial even
        // while it is still loading.
        bAd = interstitial
        interstitial.load(activity)
    }

    fun show(activity: Activity) {
        if (bAd?.show(activity) != true) {
            WelcomeInsertHelper.closeWelcomeInsertActivity()
        }
    }

    fun close(activity: Activity) {
        bAd?.close(activity)
    }
}
