/*
 * Logs every interstitial event through WelcomeInsertHelper.showLog; a failure and a close both
 * end the welcome insert page, and a show sends the explore event for this position with the shown
 * ad's info.
 */
package com.jalnoren.plugin.adbase.welcomeinsert

import com.jalnoren.plugin.adbase.AdVipTraceManager
import com.jalnoren.plugin.adbase.constant.ADPlacementIdType
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitialListener

/** The welcome insert ad's events: a close or a failed show ends the page. */
class WelcomeInsertLoadListener : BInterstitialListener {
    override fun onLoad(bAdInfo: BAdInfo?) {
        WelcomeInsertHelper.showLog("onLoad")
    }

    override fun onFail(adError: AdError?) {
        WelcomeInsertHelper.showLog("onFail:$adError")
        WelcomeInsertHelper.closeWelcomeInsertActivity()
    }

    override fun onShow(adInfo: BAdInfo?) {
        WelcomeInsertHelper.showLog("onShow")
        // The explore event goes out on show only, so an ad that loads but never shows sends none
        // from here.
        AdVipTraceManager.sendExploreEvent(ADPlacementIdType.WELCOME_INSERT, adInfo)
    }

    override fun onClick(adInfo: BAdInfo?) {
        WelcomeInsertHelper.showLog("onClick")
    }

    override fun onClose(adInfo: BAdInfo?) {
        WelcomeInsertHelper.showLog("onClose")
        WelcomeInsertHelper.closeWelcomeInsertActivity()
    }
}
