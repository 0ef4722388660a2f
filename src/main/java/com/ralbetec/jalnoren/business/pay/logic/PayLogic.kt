/*
 * Starts payments in two ways. startPay records the payment context in PayState, shows a
 * LoadingDialog while PayBusinessManager fetches pay channels, and then opens a phone or tablet
 * pay-method activity chosen by listener type. pay builds a PayBean and submits it to
 * PayBusinessManager.pay. The channel request and the activity launch are linked by an RxJava
 * Consumer<Boolean> handed to QrCodeChannelChecker and DialogShowCallback; openPayActivity runs
 * only when that Consumer is invoked. PayCallbackAdapter translates IPayCallback events into the
 * outcomes IThirdPayListener understands.
 */
package com.ralbetec.jalnoren.business.pay.logic

import android.app.Activity
import android.content.Intent
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.business.pay.activity.PayMethodMemberActivity
import com.ralbetec.jalnoren.business.pay.activity.PayMethodNormalActivity
import com.ralbetec.jalnoren.business.pay.activity.PayMethodPurchasingActivity
import com.ralbetec.jalnoren.business.pay.activity.tablet.TablePayMethodNormalActivity
import com.ralbetec.jalnoren.business.pay.activity.tablet.TabletPayMethodMemberActivity
import com.ralbetec.jalnoren.business.pay.activity.tablet.TabletPayMethodPurchasingActivity
import com.ralbetec.jalnoren.business.pay.base.bean.BBPayOrderInfo
import com.ralbetec.jalnoren.business.pay.base.bean.PayMethodData
import com.ralbetec.jalnoren.business.pay.base.listener.IThirdPayListener
import com.ralbetec.jalnoren.business.pay.base.listener.payresult.IBasePayResultListener
import com.ralbetec.jalnoren.business.pay.base.listener.payresult.IPayResultMemberListener
import com.ralbetec.jalnoren.business.pay.base.listener.payresult.IPayResultPurchasingListener
import com.ralbetec.jalnoren.business.pay.manager.PayBusinessManager
import com.ralbetec.jalnoren.business.pay.manager.PayChannelCallback
import com.ralbetec.jalnoren.business.pay.manager.PayState
import com.ralbetec.jalnoren.business.pay.utils.PayUiUtils
import com.ralbetec.jalnoren.pay.PayType
import com.ralbetec.jalnoren.pay.http.IPayCallback
import com.ralbetec.jalnoren.pay.http.PayBean
import com.ralbetec.jalnoren.pay.http.PayOrderInfoBean
import com.ralbetec.jalnoren.pay.internal.LoadingDialog
import android.util.Pair
import io.reactivex.functions.Consumer

class PayLogic {

    @JvmField
    val tag = "PayLogic_TAG"

    /**
     * Logs only in debug builds, prefixed with this class's tag under the shared PAY_VIEW_TAG log
     * tag.
     */
    fun logPayMessage(msg: String) {
        val message = "$tag, $msg"
        if (BBHelper.isDebug()) {
            LogUtil.d("PAY_VIEW_TAG", message)
        }
    }

    fun startPay(
        activity: Activity,
        fromGame: Boolean,
        data: PayMethodData,
        listener: IBasePayResultListener?,
        channelListJson: String?
    ) {
        // These globals are written before the channel request starts, so they are already set
        // when the channel callbacks run; a later startPay call overwrites them.
        PayState.paying = fromGame
        PayState.payMethodData = data
        PayState.payResultListener = listener

        // This is io.reactivex's Consumer, not androidx's; the Boolean it receives decides whether
        // a tablet gets the dialog-style activity.
        val callback = Consumer<Boolean> { isUseDialog ->
            openPayActivity(this, activity, channelListJson, listener, isUseDialog)
        }

        // The same dialog goes to both wrappers, and nothing in this method dismisses it, so
        // closing it is left to them.
        val dialog = LoadingDialog.Builder().create(activity)
        dialog.show()
        val qrCodeCheckCallback = QrCodeChannelChecker(dialog, callback)
        val dialogCallback = DialogShowCallback(dialog, callback)

        // Only an IPayResultPurchasingListener makes isPurchase true; member, other and null
        // listeners all give false.
        val isPurchase = listener is IPayResultPurchasingListener
        PayBusinessManager.getPayChannel(
            isPurchase,
            PayChannelCallback(qrCodeCheckCallback, dialogCallback, true)
        )
    }

    /**
     * 开始支付
     */
    fun pay(
        mFromGame: Boolean,
        payType: PayType?,
        mGoodsId: String?,
        priceType: Int,
        shortDescription: String?,
        bbPayListener: IThirdPayListener?
    ) {
        // Arguments are copied without checks, so null payType, goodsId or description go straight
        // into the bean; shortDescription is stored as the sku, and priceType is converted by
        // PayBaseUtils.convertPriceType first.
        val payBean = PayBean()
        payBean.setFromGame(mFromGame)
        payBean.setPayType(payType)
        payBean.setGoodsId(mGoodsId)
        payBean.setSku(shortDescription)
        payBean.setPriceType(com.ralbetec.jalnoren.business.pay.base.utils.PayBaseUtils.convertPriceType(priceType))
        // The current account id is turned into a String with String.valueOf before it is stored.
        payBean.setAccountId(java.lang.String.valueOf(AccountManager.getUserData().getAccountId()))
        PayBusinessManager.pay(payBean, PayCallbackAdapter(bbPayListener))
    }

    companion object {
        /**
         * Tablet activities are used only when PayUiUtils.isTablet() and isUseDialog are both
         * true; a tablet with isUseDialog false falls through to the phone activities. In both
         * groups member listeners are checked before purchasing ones, and any other listener,
         * including null, gets the normal activity. Every branch passes channelListJson under
         * KEY_PAY_CHANNEL_LIST_JSON and uses the same enter and exit animations.
         */
        private fun openPayActivity(
            payLogic: PayLogic,
            activity: Activity,
            channelListJson: String?,
            listener: IBasePayResultListener?,
            isUseDialog: Boolean
        ) {
            if (PayUiUtils.isTablet() && isUseDialog) {
                if (listener is IPayResultMemberListener) {
                    val intent = Intent(activity, TabletPayMethodMemberActivity::class.java)
                    intent.putExtra("KEY_PAY_CHANNEL_LIST_JSON", channelListJson)
                    activity.startActivity(intent)
                    // overridePendingTransition is called right after startActivity so the
                    // transition applies to this launch.
                    activity.overridePendingTransition(
                        com.ralbetec.jalnoren.business.pay.R.anim.businesspay_fade_in,
                        com.ralbetec.jalnoren.business.pay.R.anim.businesspay_slide_null
                    )
                } else if (listener is IPayResultPurchasingListener) {
                    val intent = Intent(activity, TabletPayMethodPurchasingActivity::class.java)
                    intent.putExtra("KEY_PAY_CHANNEL_LIST_JSON", channelListJson)
                    activity.startActivity(intent)
                    activity.overridePendingTransition(
                        com.ralbetec.jalnoren.business.pay.R.anim.businesspay_fade_in,
                        com.ralbetec.jalnoren.business.pay.R.anim.businesspay_slide_null
                    )
                } else {
                    val intent = Intent(activity, TablePayMethodNormalActivity::class.java)
                    intent.putExtra("KEY_PAY_CHANNEL_LIST_JSON", channelListJson)
                    activity.startActivity(intent)
                    activity.overridePendingTransition(
                        com.ralbetec.jalnoren.business.pay.R.anim.businesspay_fade_in,
                        com.ralbetec.jalnoren.business.pay.R.anim.businesspay_slide_null
                    )
                }
                // Returning here keeps a tablet launch from also starting a phone activity below.
                return
            }

            if (listener is IPayResultMemberListener) {
                val intent = Intent(activity, PayMethodMemberActivity::class.java)
                intent.putExtra("KEY_PAY_CHANNEL_LIST_JSON", channelListJson)
                activity.startActivity(intent)
                activity.overridePendingTransition(
                    com.ralbetec.jalnoren.business.pay.R.anim.businesspay_fade_in,
                    com.ralbetec.jalnoren.business.pay.R.anim.businesspay_slide_null
                )
            } else if (listener is IPayResultPurchasingListener) {
                val intent = Intent(activity, PayMethodPurchasingActivity::class.java)
                intent.putExtra("KEY_PAY_CHANNEL_LIST_JSON", channelListJson)
                activity.startActivity(intent)
                activity.overridePendingTransition(
                    com.ralbetec.jalnoren.business.pay.R.anim.businesspay_fade_in,
                    com.ralbetec.jalnoren.business.pay.R.anim.businesspay_slide_null
                )
            } else {
                val intent = Intent(activity, PayMethodNormalActivity::class.java)
                intent.putExtra("KEY_PAY_CHANNEL_LIST_JSON", channelListJson)
                activity.startActivity(intent)
                activity.overridePendingTransition(
                    com.ralbetec.jalnoren.business.pay.R.anim.businesspay_fade_in,
                    com.ralbetec.jalnoren.business.pay.R.anim.businesspay_slide_null
                )
            }
        }
    }

    class PayCallbackAdapter(private val listener: IThirdPayListener?) : IPayCallback {
        override fun onRequestSuccess() {
        }

        override fun onRequestFail() {
        }

        /**
         * Only cancel, success and fail reach the listener, and the other callbacks are ignored.
         * A null listener is allowed, and then these three callbacks do nothing.
         */
        override fun onCancel() {
            listener?.payCancel()
        }

        /**
         * Only merchantNo and tradeNo are copied from the PayOrderInfoBean; payType is not passed
         * on, so the listener cannot tell which channel succeeded.
         */
        override fun onSuccess(payType: PayType, bean: PayOrderInfoBean) {
            val orderInfo = BBPayOrderInfo()
            orderInfo.merchantNo = bean.merchantNo
            orderInfo.tradeNo = bean.tradeNo
            listener?.paySuccess(orderInfo)
        }

        override fun onFail(code: Int, message: String) {
            // The code and message from the pay layer pass through unchanged.
            listener?.payFailure(code, message)
        }

        override fun onServerSuccess(type: PayType, bean: PayOrderInfoBean) {
        }

        override fun onServerFail(message: String) {
        }

        override fun onQrcode(list: List<Pair<PayType, String>>) {
        }

        override fun onProductOwned() {
        }
    }
}
