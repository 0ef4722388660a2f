/*
 * Turns three banner placement configs into the settings and click handlers that banner code
 * reads: close-button visibility and scale, close action type, VIP button visibility, B3
 * visibility, show delay and refresh interval. All values are computed once in init; most come
 * from bannerAConfig, and bannerB3Config matters only in landscape. The close handler reads
 * closeActionType when it is clicked. It either drops the current activity's banner or opens
 * CloseBannerActivity and drops the banner only when that activity reports result 1. The VIP
 * handler shows a verify step and opens the member center on success.
 */
package com.jalnoren.plugin.adbase.banner

import android.app.Activity
import android.content.Intent
import com.jalnoren.app.App
import com.jalnoren.app.AppGlobal
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.plugin.adbase.AdVipTraceManager
import com.jalnoren.plugin.adbase.banner.BannerHelper.showLog
import com.jalnoren.plugin.adbase.utils.AdBaseIPCAnnotationUtils
import com.jalnoren.plugins.pao.MemberCenterPao
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.ScreenUtil
import com.jalnoren.utils.avoidonresult.AvoidOnResult
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.base.proxy.AnalysisManager

class BannerConfig(
    val bannerAConfig: BPlacementConfig?, val bannerB1Config: BPlacementConfig?, val bannerB3Config: BPlacementConfig?
) {

    companion object {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Delay in milliseconds, used when bannerAConfig is null.
         */
        private const val DEFAULT_SHOW_DELAY_TIME = 1500

        /**
         * 30s刷新一次
         */
        const val SHOW_TIME = 30 * 1000L

        @JvmStatic
        private fun handleVip(activity: Activity) {
            if (PatchProxy.proxy(arrayOf(activity), null, changeQuickRedirect, true, "configCloseClickFunction\$handleVip(Activity)", arrayOf(Activity::class.java), Void.TYPE).isSupported) {
                return
            }
            val data = Intent(activity, CloseBannerActivity::class.java)
            activity.let { act ->
                val avoidOnResult = AvoidOnResult(act)
                avoidOnResult.startForResult(data, 16001) { requestCode, resultCode, data ->
                    if (PatchProxy.proxy(arrayOf(activity, requestCode, resultCode, data), null, changeQuickRedirect, true, "configCloseClickFunction\$handleVip\$lambda-1(Activity,int,int,Intent)", arrayOf(Activity::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Intent::class.java), Void.TYPE).isSupported) {
                        return@startForResult
                    }
                    if (requestCode == 16001 && resultCode == 1) {
                        BannerHelper.close(activity.toString())
                        BannerHelper.removeBanner(activity.toString())
                    }
                }
            }
        }
    }

    /**
     * These setters are private, so the values change only through the config methods called from
     * init.
     */
    var closeClickFunction: (() -> Unit)? = null
        private set
    var isShowCloseButtonForNormal = false
        private set
    var vipClickFunction: (() -> Unit)? = null
        private set
    var isShowCloseButtonForNative = true
        private set

    @CloseActionType
    var closeActionType = CloseActionType.NONE
        private set

    /**
     * Unlike the fields around it, this has a public setter and can be changed after construction.
     */
    var closeButtonScale = 1.0f

    var bannerRefreshTime = SHOW_TIME

    var bannerShowDelayTime = DEFAULT_SHOW_DELAY_TIME
        private set

    /**
     * 是否显示vip按钮
     */
    val isShowVipBtn: Boolean
    /**
     * Assigned once in init; on the unpatched path it is true exactly when configIsShowVipBtn hit
     * its B3 check, so the VIP button and banner B3 never show together.
     */
    val isShowBannerB3: Boolean

    /**
     * SOURCE retention means the annotation only guides compile-time checks; at runtime
     * closeActionType is a plain Int.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class CloseActionType {
        companion object {
            const val NONE = 0
            const val SHOW_VIP = 1
        }
    }


    /**
     * Runs in a fixed order. closeActionType is already set before the close handler is built, and
     * that handler reads it again on each click.
     */
    init {
        configIsShowCloseBtn()
        configCloseBtnScale()
        closeActionType = configCloseActionType()
        isShowVipBtn = configIsShowVipBtn()
        isShowBannerB3 = configIsShowBannerB3()
        bannerShowDelayTime = configBannerShowDelayTime()
        configCloseClickFunction()
        configVipClickFunction()
    }

    private fun configBannerShowDelayTime(): Int {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "configBannerShowDelayTime()", arrayOf(), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        // A missing bannerAConfig falls back to 1500 ms.
        val temp = bannerAConfig?.bannerShowDelayTime ?: DEFAULT_SHOW_DELAY_TIME
        showLog("banner 延迟展示时间：$temp 毫秒")
        return temp
    }

    /**
     * 配置关闭按钮的点击行为类型
     */
    private fun configCloseActionType(): Int {
        // SHOW_VIP is chosen only when the config exists and bannerCloseActionVip is true; every
        // other case gives NONE.
        return if (bannerAConfig == null) {
            CloseActionType.NONE
        } else if (bannerAConfig.bannerCloseActionVip) {
            CloseActionType.SHOW_VIP
        } else {
            CloseActionType.NONE
        }
    }


    private fun configCloseBtnScale() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "configCloseBtnScale()", arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // For example, closeButtonSize 1 gives 1.2f; a null config or any unlisted code gives
        // 1.0f.
        val scale = when (bannerAConfig?.closeButtonSize) {
            0 -> 1.0f
            1 -> 1.2f
            2 -> 1.5f
            else -> 1.0f
        }
        closeButtonScale = scale
        showLog("关闭按钮缩放倍数： $scale")
    }

    private fun configCloseClickFunction() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "configCloseClickFunction()", arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // The current activity is looked up on each click, not at construction. On NONE the banner
        // keyed by its toString() is closed and then removed; on SHOW_VIP the decision is handed
        // to CloseBannerActivity through handleVip.
        closeClickFunction = {
            AiolosAnalysisManager.getInstance().calculateEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "点击")
            val curAct = App.get().getCurAct()
            when (closeActionType) {
                CloseActionType.NONE -> {
                    BannerHelper.close(curAct?.toString())
                    BannerHelper.removeBanner(curAct?.toString())
                }

                CloseActionType.SHOW_VIP -> {
                    handleVip(curAct)
                }
            }
        }
    }

    /**
     * 是否展示bannerB3（仅横屏且有广告源时展示）
     */
    private fun configIsShowBannerB3(): Boolean {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "configIsShowBannerB3()", arrayOf(), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // In portrait the result is false whatever bannerB3Config holds.
        if (!ScreenUtil.isOrientationLandscape()) {
            return false
        }
        // Requires a non-null B3 config that reports a non-empty ad source.
        return bannerB3Config != null && !bannerB3Config.isEmptyAdSource
    }

    /**
     * 设置是否显示关闭按钮
     */
    private fun configIsShowCloseBtn() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "configIsShowCloseBtn()", arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // When bannerAConfig is null, the close button is hidden on normal banners and shown on
        // native ones.
        isShowCloseButtonForNormal = bannerAConfig?.isShowCloseButtonForNormal ?: false
        isShowCloseButtonForNative = bannerAConfig?.isShowCloseButtonForNative ?: true
        showLog("关闭按钮开关：: 标准：$isShowCloseButtonForNormal， 原生：$isShowCloseButtonForNative")
    }

    private fun configIsShowVipBtn(): Boolean {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "configIsShowVipBtn()", arrayOf(), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Checks run in order, and the first failing one logs and returns false. A VIP user stops
        // here even when payment is supported, and all five checks must pass to get true.
        if (AdBaseIPCAnnotationUtils.isVip()) {
            showLog("banner展示vip按钮？不展示，是vip")
            return false
        }
        if (!AppGlobal.isSupportPay()) {
            showLog("banner展示vip按钮？无支付插件")
            return false
        }
        if (!AdBaseIPCAnnotationUtils.isShowBannerVipEntry()) {
            showLog("banner展示vip按钮？开关关闭")
            return false
        }
        if (ApkUtil.isTalk2kiki()) {
            showLog("banner展示vip按钮 ? 是 Talk2kiki，不展示")
            return false
        }
        // This is the same test that configIsShowBannerB3 uses for showing B3, so the two results
        // exclude each other.
        if (ScreenUtil.isOrientationLandscape() && bannerB3Config != null && !bannerB3Config.isEmptyAdSource) {
            showLog("banner展示vip按钮 ? bannerB3列表不为空，不展示")
            return false
        }
        return true
    }

    private fun configVipClickFunction() {
        // On successful verification, the entry trace data from AdVipTraceManager is serialized to
        // JSON and passed to the member center.
        vipClickFunction = {
            AnalysisManager.recordEvent("C5CE7DCB06DEE952B1B4F1789F8B1D55", "关闭广告按钮点击")
            VerifyPao.showVerify(
                7, 8410, "付费去广告", object : VerifyListener {
                    override fun verifySuccessful() {
                        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "verifySuccessful()", arrayOf(), Void.TYPE).isSupported) {
                            return
                        }
                        MemberCenterPao.toMemberCenter(GsonUtils.toJson(AdVipTraceManager.createDataByBannerEnter()))
                    }

                    // A failed verification, locked or not, changes nothing.
                    override fun verifyFailure(isLock: Boolean) {

                    }
                })
        }
    }
}
