/*
 * Turns third-party pay outcomes into calls on the business result listener and resets the
 * hot-loading switch that PayChannelCallback sets before paying. A cancel goes to payCancel for
 * member listeners and to payClose otherwise, and a failure wraps its message in BBPayFailInfo. A
 * success shows a dialog and, after a delay of 1500, syncs account data and ad config before
 * reporting success. Each of the three outcomes ends with setDisableHotLoadingInPay(false).
 */
package com.ralbetec.jalnoren.business.pay.logic

import android.app.Activity
import com.ralbetec.jalnoren.business.pay.base.bean.BBPayFailInfo
import com.ralbetec.jalnoren.business.pay.base.bean.BBPayOrderInfo
import com.ralbetec.jalnoren.business.pay.base.bean.PayMethodData
import com.ralbetec.jalnoren.business.pay.base.listener.IThirdPayListener
import com.ralbetec.jalnoren.business.pay.base.listener.payresult.IBasePayResultListener
import com.ralbetec.jalnoren.business.pay.base.listener.payresult.IPayResultMemberListener
import com.ralbetec.jalnoren.business.pay.manager.PayBusinessManager
import com.ralbetec.jalnoren.business.pay.utils.PayUiUtils
import com.ralbetec.jalnoren.pay.internal.LoadingDialog

/**
 * 包装类, 用于包装 第三方支付(小米, 华为)结果回调处理
 */
class ThirdPayResultHandler(
    private val resultListener: IBasePayResultListener?,
    private val payMethodData: PayMethodData,
    private val activity: Activity
) : IThirdPayListener {
    override fun payCancel() {
        //支付关闭
        if (resultListener is IPayResultMemberListener) {
            // Member listeners get payCancel with false and the pay data; any other listener gets
            // only payClose, and a null listener gets nothing.
            resultListener.payCancel(false, payMethodData)
        } else {
            resultListener?.payClose()
        }
        //关闭支付开关
        PayBusinessManager.getBusinessExternal().setDisableHotLoadingInPay(false)
    }

    override fun payFailure(type: Int, msg: String?) {
        //同步账号和广告请求
        if (type == 4) {
            // Only failure type 4 triggers the account and ad sync, while the listener is notified
            // for every type.
            PayBusinessManager.getBusinessExternal().synAccountDataAndRequestAd()
        }
        //支付失败
        resultListener?.payFailure(type, BBPayFailInfo(msg), payMethodData)
        //关闭支付开关
        PayBusinessManager.getBusinessExternal().setDisableHotLoadingInPay(false)
    }

    override fun paySuccess(bbPayOrderInfo: BBPayOrderInfo) {
        //支付成功
        val loadingDialog = LoadingDialog.Builder().create(activity)
            .also { it.show() }
        // The delayed task takes over the dialog and dismisses it only when the sync calls back.
        // The paid flag, the success mark and the switch reset below all run at once, before
        // success reaches the listener.
        PayUiUtils.runOnMainThreadDelayed({
            handleSynAccountResult(loadingDialog, resultListener, bbPayOrderInfo)
        }, 1500)
        //标记已支付过
        if (payMethodData.priceType != 1) {
            // Skipped when priceType is 1; any other value marks the user as having paid.
            PayBusinessManager.getBusinessExternal().setHasBeenPaid(true)
        }
        //支付成功后埋点
        PayBusinessManager.getBusinessExternal().paySuccessMark()
        //关闭支付开关
        PayBusinessManager.getBusinessExternal().setDisableHotLoadingInPay(false)
    }

    companion object {
        /**
         * 处理同步账号返回结果
         * @param loadingDialog 加载框
         * @param listener 支付返回回调
         */
        fun handleSynAccountResult(
            loadingDialog: LoadingDialog,
            listener: IBasePayResultListener?,
            bbPayOrderInfo: BBPayOrderInfo
        ) {
            // Either sync callback closes the dialog and reports success, so the listener is
            // called once for each callback that fires.
            fun onSynAccountDataSuccess() {
                loadingDialog.dismiss()
                listener?.paySuccess(bbPayOrderInfo)
            }

            fun onRequestAdSuccess() {
                loadingDialog.dismiss()
                listener?.paySuccess(bbPayOrderInfo)
            }
            //同步账号和拉取广告业务配置
            PayBusinessManager.getBusinessExternal().run {
                synAccountDataAndRequestAd(
                    ::onSynAccountDataSuccess,
                    ::onRequestAdSuccess
                )
            }
        }
    }
}
