/*
 * Opens member-center agreement pages through AgreementManager's builder chain. Each method takes
 * a URL from MemberCenterDelegate, except the user agreement, which uses built-in agreement 1. It
 * then sets a title view with Color.WHITE and titleColor, forces landscape and returns show's
 * Boolean. Only the rights page turns off the wide viewport and accepts a null activity.
 */
package com.ralbetec.jalnoren.membercenter.core.manager

import android.app.Activity
import android.graphics.Color

import com.ralbetec.jalnoren.baseservice.impl.AgreementManager
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterDelegate

/**
 * @description:协议弹窗工具
 */
object MemberAgreementDialogs {
    /**
     * Shared by all four dialogs as the third title-view argument, parsed once from ARGB hex.
     */
    private val titleColor = Color.parseColor("#FF515F7E")

    fun showVipAgreement(activity: Activity): Boolean {
        return AgreementManager.get()
            .showAgreementByUrl(MemberCenterDelegate.getVipProtocolUrl())
            .asTitleView("宝宝巴士超级VIP协议", Color.WHITE, titleColor)
            .setScreenLandscape()
            .show(activity)
    }

    fun showRightsDetail(activity: Activity?): Boolean {
        return AgreementManager.get()
            .showAgreementByUrl(MemberCenterDelegate.getVipRightProtocolUrl())
            .asTitleView("权益详情", Color.WHITE, titleColor)
            .setUseWideViewPort(false)
            .setScreenLandscape()
            .show(activity)
    }

    fun showAutoRenewAgreement(activity: Activity): Boolean {
        return AgreementManager.get()
            .showAgreementByUrl(MemberCenterDelegate.getVipAutoPayAgreementUrl())
            .asTitleView("自动续费协议", Color.WHITE, titleColor)
            .setScreenLandscape()
            .show(activity)
    }

    fun showUserAgreement(activity: Activity): Boolean {
        // Uses agreement 1 instead of a URL and passes a null title.
        return AgreementManager.get()
            .showAgreement(1)
            .asTitleView(null, Color.WHITE, titleColor)
            .setScreenLandscape()
            .show(activity)
    }


}
