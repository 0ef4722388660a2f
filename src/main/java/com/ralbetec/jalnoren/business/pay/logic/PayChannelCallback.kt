/*
 * Receives the result of a pay-channel lookup and decides how the payment is started. On failure
 * or an empty channel list it closes the loading dialog and reports failure type 3 through
 * ThirdPayResultHandler. Otherwise it looks for a server channel matching
 * PayBusinessManager.payType: a XIAOMI match goes to PayLogic.pay, and a HUAWEI match goes to
 * PayBusinessManager.huaweiPay with a new dialog wrapped in PayListenerWrapper. Every other
 * outcome falls through to PayLogic.startPay, and exceptions during handling are printed and
 * swallowed.
 */
package com.ralbetec.jalnoren.business.pay.logic

import android.app.Activity
import com.ralbetec.jalnoren.business.pay.base.bean.PayMethodData
import com.ralbetec.jalnoren.business.pay.base.listener.payresult.IBasePayResultListener
import com.ralbetec.jalnoren.business.pay.base.listener.payresult.IPayResultPurchasingListener
import com.ralbetec.jalnoren.business.pay.manager.PayBusinessManager
import com.ralbetec.jalnoren.business.pay.utils.CollectionUtils
import com.ralbetec.jalnoren.pay.PayType
import com.ralbetec.jalnoren.pay.http.IGetChannelCallback
import com.ralbetec.jalnoren.pay.http.PayChannelBean
import com.ralbetec.jalnoren.pay.internal.LoadingDialog

class PayChannelCallback(
    private val processor: PayLogic,
    private val loadingDialog: LoadingDialog,
    private val thirdPayResultHandler: ThirdPayResultHandler,
    private val activity: Activity,
    private val isDefaultPay: Boolean,
    private val payMethodData: PayMethodData,
    private val resultListener: IBasePayResultListener?
) : IGetChannelCallback {
    /**
     * Reports the same code and message as an empty channel list, so the listener cannot tell a
     * request error from an empty result.
     */
    override fun onFail(msg: String) {
        loadingDialog.dismiss()
        processor.logPayMessage("getPayChannel, 获取支付通道失败，onFail")
        thirdPayResultHandler.payFailure(3, "未匹配到对应的支付通道")
    }

    override fun onSuccess(payChannels: List<PayChannelBean>) {
        processor.logPayMessage("getPayChannel, 获取支付通道成功，onSuccess")
        loadingDialog.dismiss()
        // The dialog is already dismissed at this point, so the empty path and every paying path
        // run with it closed.
        if (CollectionUtils.isEmpty(payChannels)) {
            processor.logPayMessage("getPayChannel, 支付通道为空")
            thirdPayResultHandler.payFailure(3, "未匹配到对应的支付通道")
            return
        }
        processor.logPayMessage("handlerPayChannel")
        try {
            if (!CollectionUtils.isEmpty(payChannels)) {
                // A purchasing listener marks the payment as a renewal, and this flag is passed to
                // both the Xiaomi and the Huawei call.
                val renew = resultListener is IPayResultPurchasingListener
                val payType = PayBusinessManager.payType
                if (payType != null) {
                    var internalPayChannel: PayChannelBean? = null
                    // The first channel whose payType equals the local type wins. For example,
                    // with payType HUAWEI and channels [ALI, HUAWEI], the second entry is taken
                    // and the loop stops.
                    for (payChannel in payChannels) {
                        if (payChannel.payType == payType) {
                            internalPayChannel = payChannel
                            break
                        }
                    }
                    // The hot-loading switch is turned on before paying, and ThirdPayResultHandler
                    // turns it off again on cancel, failure or success.
                    if (internalPayChannel != null) {
                        //设置支付开关
                        PayBusinessManager.getBusinessExternal().setDisableHotLoadingInPay(true)
                        when (payType) {
                            PayType.XIAOMI -> {
                                //小米支付
                                val xiaomiPayData = payMethodData
                                val productId = xiaomiPayData.productId
                                val productName = xiaomiPayData.priceType
                                val cpOrderInfo = xiaomiPayData.sku
                                // A null productId or sku becomes an empty string, and priceType
                                // is passed in the product-name slot. Results go straight to
                                // thirdPayResultHandler.
                                processor.pay(
                                    renew,
                                    payType,
                                    productId ?: "",
                                    productName,
                                    cpOrderInfo ?: "",
                                    thirdPayResultHandler
                                )
                                // Returning here skips the ordinary startPay fallback at the end.
                                return
                            }

                            PayType.HUAWEI -> {
                                //华为支付
                                val huaweiLoadingDialog = LoadingDialog.Builder().create(activity)
                                // This second dialog belongs to the Huawei flow.
                                // PayListenerWrapper cancels it on any result before forwarding to
                                // thirdPayResultHandler.
                                huaweiLoadingDialog.show()
                                val mThirdPayListener = PayListenerWrapper(
                                    processor,
                                    huaweiLoadingDialog,
                                    thirdPayResultHandler
                                )

                                val huaweiPayData = payMethodData
                                val productId = huaweiPayData.productId
                                val productName = huaweiPayData.priceType
                                val cpOrderInfo = huaweiPayData.sku
                                PayBusinessManager.huaweiPay(
                                    activity,
                                    renew,
                                    productId ?: "",
                                    productName,
                                    cpOrderInfo ?: "",
                                    mThirdPayListener
                                )
                                return
                            }

                            else -> {}
                        }
                    } else {
                        processor.logPayMessage("当前「本地支持联运支付」与「服务端配置的支付通道」不匹配，发起普通支付")
                    }
                } else {
                    processor.logPayMessage("本地不支持联运支付，发起普通支付")
                }
                // Reached when no local type is set, when no server channel matches it, or when it
                // matched a type other than XIAOMI or HUAWEI.
                processor.startPay(activity, isDefaultPay, payMethodData, resultListener, "")
            }
        } catch (e: Exception) {
            // An exception from any paying call is printed only and is not passed on to the result
            // listener.
            e.printStackTrace()
        }
    }
}
