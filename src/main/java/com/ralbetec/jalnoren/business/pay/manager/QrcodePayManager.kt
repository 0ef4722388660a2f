/*
 * Runs QR code payments through PayBusinessManager and turns its callbacks into caller lambdas for
 * the QR images, success, failure and cancel. payByQrcode wraps those lambdas in a QrcodeCallback.
 * Its onQrcode forwards the generated pairs, and its terminal callbacks build the result and clear
 * the shared showToast flag. On success it also cancels the QR flow. filterChannels narrows a
 * channel list to the XIAOMI channel when the business external reports support for it.
 * updateFilterChannel writes the disable-filter flag into the HTTP config unless told to leave it
 * alone.
 */
package com.ralbetec.jalnoren.business.pay.manager

import android.text.TextUtils
import android.util.Pair
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.business.pay.base.bean.BBPayOrderInfo
import com.ralbetec.jalnoren.pay.PayType
import com.ralbetec.jalnoren.pay.http.IPayCallback
import com.ralbetec.jalnoren.pay.http.PayBean
import com.ralbetec.jalnoren.pay.http.PayChannelBean
import com.ralbetec.jalnoren.pay.http.PayOrderInfoBean
import com.ralbetec.jalnoren.utils.ToastUtil

/**
 * 二维码支付管理类
 */
object QrcodePayManager {
    /**
     * This tag is used for every debug log written by logDebug.
     */
    const val PAY_VIEW_TAG = "PAY_VIEW_TAG"

    //是否显示toast
    @JvmField
    var showToast = false

    /**
     * 手动确认二维码支付结果进行中（平板支付页设置）
     */
    var isManualComfirmInProgress = false

    /**
     * 更新支付渠道变更状态
     *
     * @param resetChannelFilter   为true时不做修改
     * @param disableFilterChannel 是否禁用渠道过滤
     */
    @JvmStatic
    fun updateFilterChannel(resetChannelFilter: Boolean, disableFilterChannel: Boolean) {
        // When resetChannelFilter is true, the config is left untouched. For example,
        // PayChannelCallback built with true never changes isDisableFilterChannel.
        if (!resetChannelFilter) {
            PayBusinessManager.getHttpConfig().isDisableFilterChannel = disableFilterChannel
        }
    }

    /**
     * 二维码支付
     */
    fun payByQrcode(
        payBean: PayBean,
        funQrcode: (List<Pair<PayType, String>>) -> Unit,
        funSuccess: (BBPayOrderInfo) -> Unit,
        funFail: (Int, String) -> Unit,
        funCancel: () -> Unit
    ) {
        logDebug("二维码支付，生成二维码或者查询结果")
        AnalysisManager.recordEvent("CEE86BB07_1C0B_9329_562F_EE2810F3AC0E")
        // A single QrcodeCallback serves the whole payment. It first delivers the QR pairs through
        // onQrcode, and later delivers a success, cancel or failure.
        PayBusinessManager.pay(
            payBean, QrcodeCallback(
                funSuccess,
                payBean,
                funFail,
                funCancel,
                funQrcode
            )
        )
    }

    /**
     * 打印debug日志
     */
    fun logDebug(msg: String) {
        // Messages are logged only when BBHelper.isDebug() is true.
        if (BBHelper.isDebug()) {
            LogUtil.d(PAY_VIEW_TAG, msg)
        }
    }


    /**
     * 过滤小米渠道
     * 如果支持小米支付且有小米渠道，只返回小米渠道。
     * 否则，返回所有渠道
     */
    fun filterChannels(list: List<PayChannelBean>?): List<PayChannelBean>? {
        // Null or empty input is returned as it is, so a caller can get null back.
        if (list.isNullOrEmpty()) {
            return list
        }
        // XIAOMI is the only pay type this filter ever selects.
        val payType: PayType? = if (PayBusinessManager.getBusinessExternal().isSupportXiaoPay()) {
            PayType.XIAOMI
        } else {
            null
        }
        if (payType == null) {
            return list
        }
        var targetBean: PayChannelBean? = null
        // Only the first matching channel is kept. For example, a list with two XIAOMI entries and
        // one other entry yields a new one-element list holding the first XIAOMI entry.
        for (bean in list) {
            if (payType == bean.payType) {
                targetBean = bean
                break
            }
        }
        // If there is no XIAOMI channel, the full original list is returned rather than a copy.
        if (targetBean == null) {
            return list
        }
        return java.util.ArrayList<PayChannelBean>().apply { add(targetBean) }
    }

    /**
     * Translates PayBusinessManager events for one QR payment into the caller's lambdas. The
     * failure codes are mapped to an error code and a message before they are passed on.
     */
    class QrcodeCallback constructor(
        private val successCallback: (BBPayOrderInfo) -> Unit,
        val payBean: PayBean,
        private val failCallback: (Int, String) -> Unit,
        private val cancelCallback: () -> Unit,
        private val qrcodeCallback: (List<Pair<PayType, String>>) -> Unit
    ) :
        IPayCallback {
        override fun onRequestSuccess() {}
        override fun onRequestFail() {}
        override fun onProductOwned() {}
        override fun onServerSuccess(payType: PayType?, bean: PayOrderInfoBean?) {}
        override fun onServerFail(message: String?) {}
        override fun onQrcode(list: List<Pair<PayType, String>>) {
            logDebug("二维码支付，二维码生成")
            qrcodeCallback.invoke(list)
        }

        override fun onSuccess(type: PayType?, bean: PayOrderInfoBean?) {
            logDebug("二维码支付，支付成功")
            //二维码支付成功
            val info = BBPayOrderInfo()
            if (bean != null) {
                info.merchantNo = bean.merchantNo
                info.tradeNo = bean.tradeNo
                info.couponsId = payBean.userVoucherId
            }
            successCallback.invoke(info)
            // The shared flag is cleared and the QR flow is cancelled only after the success
            // lambda has returned.
            showToast = false
            PayBusinessManager.cancelQrcode(true)
            AnalysisManager.recordEvent("CF04134B2_BC91_FDF7_9014_8D313900B8B0")
        }

        override fun onCancel() {
            logDebug("二维码支付，支付取消")
            cancelCallback.invoke()
            // The cancel toast appears only if showToast was set before this call, and the flag is
            // cleared either way.
            if (showToast) {
                ToastUtil.showToastShort("支付取消")
            }
            showToast = false
        }

        override fun onFail(code: Int, message: String) {
            logDebug("二维码支付，支付失败，code:" + code + ",message:" + message)
            // Codes other than 2 and 3 keep these defaults, so the caller receives (2, ""), and
            // the toast is still requested because code differs from 2.
            var errorCode = 2
            var errorMessage = ""
            when (code) {
                2 -> {
                    //有二维码，查询失败
                    errorCode = 2
                    errorMessage = "暂未查询到您的支付结果"
                }
                3 -> {
                    //二维码生成失败
                    errorMessage = message
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage = "付款码生成失败"
                    }
                    // Only this duplicate-purchase text raises errorCode to 5. For example, code 3
                    // with an empty message yields (2, default QR-generation-failure text).
                    if (errorMessage.contains("每个账号只能购买1次")) {
                        //重复支付错误
                        errorCode = 5
                    }
                }
            }
            failCallback.invoke(errorCode, errorMessage)
            if (showToast || code != 2) {//查询失败时仅在showToast为true时显示toast
                ToastUtil.showToastShort(errorMessage)
            }
            showToast = false
        }
    }
}
