package com.ralbetec.jalnoren.pc.account.manager

import android.app.Activity

/**
 * The agreements opened from my account, through the agreement SDK, in landscape like the page.
 */
object AgreementManager {
    fun toUserAgreement(activity: Activity): Boolean =
        com.ralbetec.jalnoren.baseservice.impl.AgreementManager.get().showAgreement(2).setScreenLandscape().show(activity)

    fun toPrivacyAgreement(activity: Activity): Boolean =
        com.ralbetec.jalnoren.baseservice.impl.AgreementManager.get().showAgreement(1).setScreenLandscape().show(activity)
}
