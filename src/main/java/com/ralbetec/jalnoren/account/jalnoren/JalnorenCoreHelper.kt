package com.ralbetec.jalnoren.account.jalnoren

import android.app.Activity
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager

/**
 * Agreement pages opened from the login dialogs, under a title bar: the member look (style 2) in
 * portrait as the member center is, the parent-center look in landscape.
 */
object JalnorenCoreHelper {
    private const val TYPE_PRIVACY = 1
    private const val TYPE_USER = 2

    fun toPrivacyAgreementMember(activity: Activity?) = show(activity, TYPE_PRIVACY, "隐私政策", false)

    fun toPrivacyAgreementTitle(activity: Activity?) = show(activity, TYPE_PRIVACY, "隐私政策", true)

    fun toUserAgreementMember(activity: Activity?) = show(activity, TYPE_USER, "用户协议", false)

    fun toUserAgreementTitle(activity: Activity?) = show(activity, TYPE_USER, "用户协议", true)

    private fun show(activity: Activity?, type: Int, title: String, landscape: Boolean): Boolean {
        activity ?: return false
        val builder = AgreementManager.get().showAgreement(type).asTitleView(title)
        if (landscape) builder.setScreenLandscape()
        return AgreementManager.get().showAgreement(activity, builder)
    }
}
