package com.jalnoren.plugin.adbase.interstitial.render

import com.jalnoren.app.App
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.plugins.pao.MemberCenterPao

/**
 * The parent check before the interstitial's remove-ads button: passed, the member center opens
 * with the interstitial's purchase data and the ad page closes.
 */
class VipBtnVerifyCallback(private val renderView: InterstitialRenderView) : VerifyListener {
    override fun verifySuccessful() {
        val activity = App.get().curAct ?: return
        MemberCenterPao.toMemberCenter(activity, renderView.purchaseTraceData)
        activity.finish()
    }

    override fun verifyFailure(isLock: Boolean) {
    }
}
