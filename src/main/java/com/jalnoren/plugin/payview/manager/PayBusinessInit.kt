/*
 * Wires the app into the payment module: init builds a PayBusinessConfig from app info, the
 * analytics MAC and the channel, then passes it to PayBusinessHelp.init along with a
 * PayBusinessExternal adapter. The adapter keeps no state of its own. Each callback reads or
 * writes app-wide singletons such as App, AppGlobal, StartupViewPao and the analytics manager.
 * Because init reads App.get() and the app info right away, it needs the application object to
 * exist before it is called.
 */
package com.jalnoren.plugin.payview.manager

import android.app.Activity
import android.os.Handler
import android.widget.ImageView
import com.jalnoren.app.App
import com.jalnoren.app.AppGlobal
import com.jalnoren.channel.ChannelUtil
import com.jalnoren.managers.BBImageLoader
import com.jalnoren.plugins.pao.StartupViewPao
import com.jalnoren.plugins.pao.UnionConfigPao
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.TimeUtil
import com.jalnoren.utils.downloadutils.InstallUtil
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.business.pay.base.bean.PayBusinessConfig
import com.ralbetec.jalnoren.business.pay.base.listener.IPayBusinessObtainExternal
import com.ralbetec.jalnoren.business.pay.open.PayBusinessHelp
import com.ralbetec.jalnoren.pay.PayType

/**
 * @desc 支付初始化
 */
internal object PayBusinessInit {

    /**
     * Each call builds a new adapter and config and registers them again with PayBusinessHelp.
     */
    fun init() {
        val external = PayBusinessExternal()
        val config = PayBusinessConfig().apply {
            appProductId = App.getAppInfo().appProductId
            mac = AiolosAnalysisManager.getInstance().mac
            channel = ChannelUtil.getChannel()
        }
        PayBusinessHelp.init(App.get(), config, external)
    }

    private class PayBusinessExternal : IPayBusinessObtainExternal {

        override fun getMainThreadTid(): Int {
            return App.mMainThreadTid
        }

        override fun getMainHandler(): Handler {
            return App.mHandler
        }

        override fun getCurrentActivity(): Activity {
            return App.get().curAct
        }

        override fun setDisableHotLoadingInPay(disableHotLoadingInPay: Boolean) {
            StartupViewPao.setDisableHotLoadingInPay(disableHotLoadingInPay)
        }

        /**
         * Writes a process-wide flag in AppGlobal, so any code that reads isHasBeenPaid sees the
         * pay module's latest value.
         */
        override fun setHasBeenPaid(hasBeenPaid: Boolean) {
            AppGlobal.isHasBeenPaid = hasBeenPaid
        }

        /**
         * Turns the pay type into a numeric code: ALIPAY gives 2, WECHAT gives 1, and any other
         * type gives 3. For example, a WeChat payment records "pap" as "1" alongside "pay" as "1".
         */
        override fun paySuccessAiolos(payType: PayType) {
            val payType_ = when (payType) {
                PayType.ALIPAY -> 2
                PayType.WECHAT -> 1
                else -> 3
            }
            AiolosAnalysisManager.getInstance().setCS(
                "pay",
                "1"
            )
            AiolosAnalysisManager.getInstance().setCS(
                "pap",
                payType_.toString()
            )
            // The payment time comes from the analytics manager's timeStamp, not the system clock,
            // so it follows whatever time base that manager keeps.
            AiolosAnalysisManager.getInstance().setCS(
                "pat",
                AiolosAnalysisManager.getInstance().timeStamp.toString()
            )
        }

        /**
         * Records today as done under the key "STATUS_PAY_SUCCESS" through TimeUtil.
         */
        override fun paySuccessMark() {
            TimeUtil.markDoneToday("STATUS_PAY_SUCCESS")
        }

        override fun loadImage(imageView: ImageView, url: String, resId: Int) {
            BBImageLoader.loadImage(imageView, url, resId)
        }

        override fun analytics4InstallCancel() {
            InstallUtil.get().analytics4InstallCancel()
        }

        /**
         * The checks run in order, so the homeland test wins. An app that is both homeland and
         * union gets 300, a talk2kiki or union app gets 200, and every other app gets 100.
         */
        override fun getVipPackageApiType(): Int {
            return when {
                ApkUtil.isHomeland() -> {
                    300
                }

                ApkUtil.isTalk2kiki() || UnionConfigPao.isUnion() -> {
                    200
                }

                else -> {
                    100
                }
            }
        }

        override fun isUnion(): Boolean {
            return UnionConfigPao.isUnion()
        }

        override fun isSupportHuaweiPay(): Boolean {
            return ApkUtil.isSupportHuaweiPay()
        }

        override fun isSupportVivoPay(): Boolean {
            return ApkUtil.isSupportVivoPay()
        }

        override fun isSupportOppoPay(): Boolean {
            return ApkUtil.isSupportOppoPay()
        }

        override fun isSupportXiaoPay(): Boolean {
            return ApkUtil.isSupportXiaoPay()
        }

        /**
         * Unlike the other isSupport methods, Lenovo support is decided by the union config rather
         * than by ApkUtil.
         */
        override fun isSupportLenovoPay(): Boolean {
            return UnionConfigPao.isLenovoUnion()
        }

        /**
         * Both callbacks may be null and are handed on to BusinessAdUtil unchanged.
         */
        override fun synAccountDataAndRequestAd(
            succeedFun: (() -> Unit)?,
            failedFun: (() -> Unit)?
        ) {
            BusinessAdUtil.synAccountDataAndRequestAd(succeedFun, failedFun)
        }
    }
}
