/*
 * Links native VIP payment to JavaScript callbacks in a web page. payVip either starts the
 * purchase directly or, when the check object has a non-empty "type", first shows a verify dialog
 * whose success starts the same purchase. Success, failure and failed verification go through
 * sendPayResult, which builds a JSON object with MerchantNo, TradeNo and TradeStatus and posts it
 * on RxBus under "WEBVIEW_LOAD_JS" as a call to callbackName. Cancel and close send nothing.
 */
package com.jalnoren.bbmodule.system.logic

import android.text.TextUtils
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.BaseWebViewUtil
import com.ralbetec.jalnoren.business.pay.base.bean.BBPayFailInfo
import com.ralbetec.jalnoren.business.pay.base.bean.BBPayOrderInfo
import com.ralbetec.jalnoren.business.pay.base.bean.PayMethodData
import com.ralbetec.jalnoren.business.pay.base.core.PayManager
import com.ralbetec.jalnoren.business.pay.base.listener.IPayBusiness
import com.ralbetec.jalnoren.business.pay.base.listener.payresult.IPayResultVipPurchaseListener
import com.ralbetec.jalnoren.utils.RxBus
import org.json.JSONException
import org.json.JSONObject

class PayLogic {



    /**
     * Has source retention only; code uses the string constants in its companion.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class PayStatus {
        companion object {
            // 支付成功
            const val SUCCESS = "1"
            // 支付失败
            const val FAILURE = "0"
            // 待处理
            const val PENDING = "2"
        }
    }

    /**
     * Named companion, so its functions are reachable as PayLogic.PayCallbackJs or through
     * PayLogic.
     */
    companion object PayCallbackJs {
        /**
         * describe: 根据支付状态码发送js回调
         *
         * @param callbackName 父支付回调js方法
         */
        fun callbackWithStatus(callbackName: String, merchantNo: String?, tradeNo: String?, status: Int?) {
            // Maps numeric codes to string codes: 0 gives "1" (success), 2 gives "2" (pending),
            // and null or any other number, such as 1, gives "0" (failure).
            val paymentStatus = when (status) {
                0 -> PayStatus.SUCCESS
                2 -> PayStatus.PENDING
                else -> PayStatus.FAILURE
            }
            sendPayResult(callbackName, merchantNo, tradeNo, paymentStatus)
        }

        /**
         * describe: 发送支付结果
         */
        fun sendPayResult(callbackName: String, merchantNo: String?, tradeNo: String?, tradeStatus: String?) {
            //如果回调方法名为空直接返回
            if (TextUtils.isEmpty(callbackName)) return
            // Empty or null fields are left out, so a failure sent with "" IDs becomes just
            // {"TradeStatus":"0"}.
            val jsonObject = JSONObject()
            try {
                if (!TextUtils.isEmpty(merchantNo)) jsonObject.put("MerchantNo", merchantNo)
                if (!TextUtils.isEmpty(tradeNo)) jsonObject.put("TradeNo", tradeNo)
                if (!TextUtils.isEmpty(tradeStatus)) jsonObject.put("TradeStatus", tradeStatus)
                BBLogUtil.webView("PayLogic#payCallBack,发送 RxBus js回调")
                // The script text is built from callbackName and the JSON string and then posted;
                // nothing here waits for it to run.
                RxBus.get().post("WEBVIEW_LOAD_JS", BaseWebViewUtil.getJavascriptMethodStr(callbackName, jsonObject.toString()))
            } catch (e: JSONException) {
                // On a JSONException the trace is only printed and no callback is posted.
                e.printStackTrace()
            }
        }
    }

    /**
     * describe: vip升级
     *
     * @param packageId 套餐id
     * @param callbackName 支付回调方法
     * @param parentCheckJo 支付验证 JsonObject
     */
    fun payVip(packageId: String?, callbackName: String, parentCheckJo: JSONObject?, payChannelJson: String?) {
        // With payment disabled, the page gets no callback at all.
        if (!PayManager.enable()) return
        val business = PayManager.getPayBusiness()
        val payCallback = PayResultCallback(callbackName)
        // A null check object, or one without a "type" string, skips verification.
        if (parentCheckJo == null || TextUtils.isEmpty(parentCheckJo.optString("type"))) {
            business?.payVipByPackageId(packageId, payCallback, payChannelJson)
        } else {
            // The purchase then starts only from PayVerifyCallback.verifySuccessful, which reuses
            // the same result callback.
            VerifyPao.showVerify(1, 14002, "网页", PayVerifyCallback(business, packageId, payCallback, payChannelJson, callbackName))
        }
    }

    /**
     * 支付结果回调
     */
    private class PayResultCallback(private val callbackName: String) : IPayResultVipPurchaseListener {
        override fun paySuccess(bbPayOrderInfo: BBPayOrderInfo?) {
            PayCallbackJs.sendPayResult(callbackName, bbPayOrderInfo?.merchantNo, bbPayOrderInfo?.tradeNo, PayStatus.SUCCESS)
        }

        /**
         * Cancel is ignored, so the page receives no result for it.
         */
        override fun payCancel(isVarietyPayment: Boolean, data: PayMethodData?) {}
        override fun payFailure(code: Int, payFailInfo: BBPayFailInfo?, data: PayMethodData?) {
            // The order IDs are sent empty, and neither code nor payFailInfo reaches the page.
            PayCallbackJs.sendPayResult(callbackName, "", "", PayStatus.FAILURE)
        }

        override fun payClose() {}
    }

    /**
     * 验证回调
     */
    private class PayVerifyCallback(
            private val business: IPayBusiness?,
            private val packageId: String?,
            private val resultCallback: IPayResultVipPurchaseListener,
            private val payChannelJson: String?,
            private val callbackName: String
    ) : VerifyListener {
        override fun verifyFailure(isLock: Boolean) {
            // The literal "0" equals PayStatus.FAILURE.
            PayCallbackJs.sendPayResult(callbackName, "", "", "0")
        }

        override fun verifySuccessful() {
            // If business is null, a successful verification ends with no purchase and no
            // callback.
            business?.payVipByPackageId(packageId, resultCallback, payChannelJson)
        }
    }
}
