/*
 * Queries and cancels Alipay auto-renewal subscriptions through JalnoRenPayHttpApi, showing a
 * LoadingDialog and returning results through androidx Consumer callbacks. queryAliPaySubscribe is
 * built on queryAliPaySubscribeDetail and reduces the first returned SubscribeBean to a Boolean.
 * unsubscribeAliPay hands the response to DeleteAliPayCallback, which turns it into a user-facing
 * message string. Each result that reaches a callback is delivered inside
 * PayUiUtils.runOnMainThread, where the dialog is also dismissed.
 */
package com.ralbetec.jalnoren.business.pay.logic

import android.app.Activity
import androidx.core.util.Consumer
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.business.pay.base.listener.IAliPaySDK
import com.ralbetec.jalnoren.business.pay.utils.PayUiUtils
import com.ralbetec.jalnoren.pay.http.JalnoRenPayHttpApi
import com.ralbetec.jalnoren.pay.http.IAliPaySubscribeCallback
import com.ralbetec.jalnoren.pay.http.IDeleteAliPaySubscribeCallback
import com.ralbetec.jalnoren.pay.http.server.platform.bean.PlatformQueryAliPaySubscriptionResponsetBean
import com.ralbetec.jalnoren.pay.internal.LoadingDialog

class AliPaySubscriptionManager : IAliPaySDK {

    companion object {
        /**
         * Writes nothing unless BBHelper.isDebug() is true; the manager's tag is prefixed so these
         * entries can be told apart from PayLogic's, which use the same PAY_VIEW_TAG log tag.
         */
        private fun logAliPayMessage(
            manager: AliPaySubscriptionManager,
            msg: String
        ) {
            val message = "${manager.tag}, $msg"
            if (BBHelper.isDebug()) {
                LogUtil.d("PAY_VIEW_TAG", message)
            }
        }

        private fun notifySubscribeResult(
            callBack: Consumer<Boolean>,
            subscribeBean: PlatformQueryAliPaySubscriptionResponsetBean.SubscribeBean?
        ) {
            // A null bean (empty list or failed query) becomes false and any bean becomes true, so
            // the caller sees a failed query the same way as having no subscription.
            callBack.accept(subscribeBean != null)
        }
    }

    @JvmField
    val tag = "pay_business_ali_pay_tag"

    /**
     * 查询是否支付宝续费商品
     */
    override fun queryAliPaySubscribe(
        activity: Activity?,
        callBack: Consumer<Boolean>,
        showLoading: Boolean
    ) {
        queryAliPaySubscribeDetail(activity, Consumer { subscribeBean ->
            notifySubscribeResult(callBack, subscribeBean)
        }, showLoading)
    }

    /**
     * 查询是否支付宝续费商品详情
     *
     * @param callBack    结果回调
     * @param showLoading 是否展示loading，如果展示loading，则会完成后自动消失
     */
    override fun queryAliPaySubscribeDetail(
        activity: Activity?,
        callBack: Consumer<PlatformQueryAliPaySubscriptionResponsetBean.SubscribeBean>,
        showLoading: Boolean
    ) {
        // The dialog is created even when showLoading is false because both result handlers
        // capture it; it is only shown when requested.
        val loadingDialog = LoadingDialog.Builder().create(activity)
        if (showLoading) {
            loadingDialog.show()
        }

        JalnoRenPayHttpApi.queryAliPaySubscription(
            activity,
            object : IAliPaySubscribeCallback {
                override fun onSuccess(list: List<PlatformQueryAliPaySubscriptionResponsetBean.SubscribeBean>) {
                    PayUiUtils.runOnMainThread {
                        logAliPayMessage(
                            this@AliPaySubscriptionManager,
                            "queryAliPaySubscription onSuccess, ${list.size}"
                        )
                        // Only the first subscription is reported: a list of two beans yields the
                        // first one, and an empty list gives the callback null.
                        val bean = if (list.isNotEmpty()) list[0] else null
                        callBack.accept(bean)
                        if (showLoading) {
                            loadingDialog.dismiss()
                        }
                    }
                }

                override fun onFail(message: String) {
                    logAliPayMessage(this@AliPaySubscriptionManager, "queryAliPaySubscription onFail, $message")
                    PayUiUtils.runOnMainThread {
                        // Unlike onSuccess, this dismisses without checking showLoading, and the
                        // callback still receives null so the caller hears back on failure too.
                        loadingDialog.dismiss()
                        callBack.accept(null)
                    }
                }
            })
    }

    /**
     * 取消支付宝续费
     */
    override fun unsubscribeAliPay(activity: Activity?, code: String, callBack: Consumer<String>) {
        // With no activity nothing is requested and callBack is never invoked, so the caller gets
        // no reply in this case.
        if (activity == null) {
            return
        }
        val loadingDialog = LoadingDialog.Builder().create(activity)
        // Here the dialog is always shown; from now on DeleteAliPayCallback holds it and dismisses
        // it on both fail and success.
        loadingDialog.show()
        JalnoRenPayHttpApi.deleteAliPaySubscription(
            activity,
            code,
            DeleteAliPayCallback(loadingDialog, callBack)
        )
    }

    /**
     * Maps the delete response to a message: fail with code 2 gives the "no auto-renew product
     * left" text, any other fail code or success(false) gives the retry text, and only
     * success(true) gives the cancel-succeeded text.
     */
    class DeleteAliPayCallback(
        private val dialog: LoadingDialog,
        private val callBack: Consumer<String>
    ) : IDeleteAliPaySubscribeCallback {
        override fun fail(code: Int, message: String) {
            PayUiUtils.runOnMainThread {
                dismissWithFailure(dialog, code, callBack)
            }
        }

        override fun success(success: Boolean) {
            handleDeleteResult(success)
        }

        fun handleDeleteResult(success: Boolean) {
            PayUiUtils.runOnMainThread {
                dismissWithResult(dialog, success, callBack)
            }
        }

        companion object {
            private fun dismissWithFailure(
                dialog: LoadingDialog,
                code: Int,
                callBack: Consumer<String>
            ) {
                dialog.dismiss()
                callBack.accept(
                    if (code == 2) "取消失败，已无自动续费商品" else "取消失败，请重试"
                )
            }

            private fun dismissWithResult(
                dialog: LoadingDialog,
                success: Boolean,
                callBack: Consumer<String>
            ) {
                dialog.dismiss()
                callBack.accept(if (success) "取消成功" else "取消失败，请重试")
            }
        }

    }
}
