/*
 * Connects the app's VIP package and payment flow to JalnoRenPayHttpApi's Huawei store calls. It
 * fetches store prices and merges them into package beans, builds price maps for plain SKU lists,
 * checks and consumes owned purchases, restores purchases and starts a payment. Each public method
 * takes an activity or gets the current one from PayBusinessManager, then hands a small callback
 * object to JalnoRenPayHttpApi; that callback turns the store result into Consumer, rx Observer or
 * listener calls. CNY prices come from micro-unit fields divided by 1E6, while other currencies
 * use the store's display strings and clear PayBusinessManager.cny. Payment and manual restore
 * first run initHuawei, and its callback issues the follow-up request.
 */
package com.ralbetec.jalnoren.business.pay.logic

import android.app.Activity
import android.text.TextUtils
import android.util.Pair
import androidx.core.util.Consumer
import com.google.gson.Gson
import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.business.pay.base.bean.BBPayOrderInfo
import com.ralbetec.jalnoren.business.pay.base.bean.SimplePriceBean
import com.ralbetec.jalnoren.business.pay.base.listener.IHuaweiPayBusiness
import com.ralbetec.jalnoren.business.pay.base.listener.IHuaweiPaySDK
import com.ralbetec.jalnoren.business.pay.base.listener.IHuaweiRestorePayListener
import com.ralbetec.jalnoren.business.pay.base.listener.IThirdPayListener
import com.ralbetec.jalnoren.business.pay.base.utils.PayBaseUtils
import com.ralbetec.jalnoren.business.pay.constant.QrCodeUtils
import com.ralbetec.jalnoren.business.pay.manager.PayBusinessManager
import com.ralbetec.jalnoren.pay.ISuccessCallback
import com.ralbetec.jalnoren.pay.PayType
import com.ralbetec.jalnoren.pay.PriceType
import com.ralbetec.jalnoren.pay.ProductInfoForHuawei
import com.ralbetec.jalnoren.pay.http.JalnoRenPayHttpApi
import com.ralbetec.jalnoren.pay.http.IPayCallback
import com.ralbetec.jalnoren.pay.http.PayBean
import com.ralbetec.jalnoren.pay.http.PayOrderInfoBean
import kotlin.jvm.internal.Ref
import rx.Observer

/**
 * Keeps no per-request fields: every request holds its progress in local Ref objects and in the
 * callback instances it creates.
 */
class HuaweiPayHelper : IHuaweiPaySDK, IHuaweiPayBusiness {

    /**
     * Prefix that logMessage puts in front of every debug line.
     */
    private val logTag = "pay_business_huawei_pay_tag"

    /**
     * Store currency is compared with this code; only a match lets the micro-unit numeric prices
     * be used, otherwise the store's preformatted strings are shown.
     */
    private val currencyCode = "CNY"

    /**
     * Splits packages by subscribeType (1 is subscription, 0 is consumable) and sends one
     * obtainProductInfo request per non-empty group, with both requests filling the same map.
     * Packages with any other subscribeType are never queried, but they are still handed back
     * unchanged. The consumer runs from mergeProductInfo once both group flags are true.
     */
    override fun obtainHuaweiProductInfo(
        packageList: List<VipPackageInfoBean>,
        callback: Consumer<List<VipPackageInfoBean>>
    ) {
        val activity = PayBusinessManager.getBusinessExternal().getCurrentActivity()
        val subscriptionList = ArrayList<String>()
        val consumableList = ArrayList<String>()
        for (datum in packageList) {
            if (datum.subscribeType == 1) {
                subscriptionList.add(datum.apple_ProductID)
            } else if (datum.subscribeType == 0) {
                consumableList.add(datum.apple_ProductID)
            }
        }
        val huaweiProductInfoMap = HashMap<String, ProductInfoForHuawei>(4)
        // Both flags start false and are shared with the callbacks through Ref, so a callback can
        // mark its group done. Because the consumable flag is still false while the subscription
        // request runs, an early subscription reply cannot finish the merge before the consumable
        // group is handled.
        val isSubscriptionObtain = Ref.BooleanRef()
        val isConsumableObtain = Ref.BooleanRef()
        if (subscriptionList.isNotEmpty()) {
            isSubscriptionObtain.element = false
            JalnoRenPayHttpApi.obtainProductInfo(
                activity,
                PriceType.SUBSCRIPTION,
                subscriptionList,
                SubscriptionProductInfoCallback(
                    isSubscriptionObtain,
                    huaweiProductInfoMap,
                    isConsumableObtain,
                    this,
                    packageList,
                    callback
                )
            )
        } else {
            // An empty group counts as done at once. With both groups empty, this first merge
            // returns because the consumable flag is still false, and the merge in the consumable
            // branch then passes the packages on untouched.
            isSubscriptionObtain.element = true
            mergeProductInfo(
                isSubscriptionObtain,
                isConsumableObtain,
                this,
                huaweiProductInfoMap,
                packageList,
                callback
            )
        }
        // Runs after the subscription branch has returned, so the merge always sees the
        // subscription flag already set or still waiting for its callback.
        if (consumableList.isNotEmpty()) {
            isConsumableObtain.element = false
            JalnoRenPayHttpApi.obtainProductInfo(
                activity, PriceType.CONSUMABLE, consumableList,
                ConsumableProductInfoCallback(
                    isConsumableObtain,
                    huaweiProductInfoMap,
                    isSubscriptionObtain,
                    this,
                    packageList,
                    callback
                )
            )
        } else {
            isConsumableObtain.element = true
            mergeProductInfo(
                isSubscriptionObtain,
                isConsumableObtain,
                this,
                huaweiProductInfoMap,
                packageList,
                callback
            )
        }
    }

    /**
     * Wraps the single package in a list so it takes the same two-group path as the list overload.
     */
    override fun obtainHuaweiProductInfo(
        packageBean: VipPackageInfoBean,
        callback: Consumer<List<VipPackageInfoBean>>
    ) {
        obtainHuaweiProductInfo(mutableListOf(packageBean), callback)
    }

    companion object {
        /**
         * Synchronized on the companion so callbacks from both requests enter one at a time. It
         * does nothing until both flags are true. It then writes store prices into the package
         * beans in place and returns them in input order, so a package with no store entry keeps
         * its server price. Example: microsPrice 12000000 gives 12.0 before formatting.
         */
        @JvmStatic
        @Synchronized
        private fun mergeProductInfo(
            subscriptionObtain: Ref.BooleanRef,
            consumableObtain: Ref.BooleanRef,
            huaweiPayBusiness: HuaweiPayHelper,
            huaweiProductInfoMap: MutableMap<String, ProductInfoForHuawei>,
            data: List<VipPackageInfoBean>,
            consumer: Consumer<List<VipPackageInfoBean>>
        ) {
            if (!subscriptionObtain.element || !consumableObtain.element) {
                return
            }
            huaweiPayBusiness.logMessage("华为的套餐信息：${JsonUtil.toJson(huaweiProductInfoMap)}")
            huaweiPayBusiness.logMessage("BB的套餐信息：${JsonUtil.toJson(data)}")
            val packageInfos: MutableList<VipPackageInfoBean> = ArrayList()
            for (datum in data) {
                val productInfoForHuawei = huaweiProductInfoMap[datum.apple_ProductID]
                if (productInfoForHuawei != null) {
                    //如果货币代码相等
                    if (TextUtils.equals(huaweiPayBusiness.currencyCode, productInfoForHuawei.currency)) {
                        // trialPrice keeps the raw double, while price goes through
                        // QrCodeUtils.formatNumber.
                        val trialPrice = productInfoForHuawei.subSpecialPriceMicros / 1E6 //优惠价格
                        datum.price = QrCodeUtils.formatNumber(productInfoForHuawei.microsPrice / 1E6)
                        datum.trialPrice = trialPrice
                    } else {
                        // The special offer string wins when it is non-empty, otherwise the
                        // regular store price string is used.
                        datum.price = if (TextUtils.isEmpty(productInfoForHuawei.subSpecialPrice))
                            productInfoForHuawei.price
                        else
                            productInfoForHuawei.subSpecialPrice
                        // Marks that a non-CNY price was seen. Nothing in this class sets the flag
                        // back to true.
                        PayBusinessManager.cny = false
                    }
                }
                packageInfos.add(datum)
            }
            consumer.accept(packageInfos)
        }
    }

    /**
     * Result handler for the subscription group. Success adds its entries to the shared map, and
     * failure still marks the group done, so the consumer always gets called and the failed
     * group's packages keep their server prices.
     */
    private class SubscriptionProductInfoCallback(
        private val subscriptionObtain: Ref.BooleanRef,
        private val huaweiProductInfoMap: MutableMap<String, ProductInfoForHuawei>,
        private val consumableObtain: Ref.BooleanRef,
        private val huaweiPayBusiness: HuaweiPayHelper,
        private val data: List<VipPackageInfoBean>,
        private val consumer: Consumer<List<VipPackageInfoBean>>
    ) :
        ISuccessCallback<Any> {
        override fun onSuccess(obj: Any?) {
            // Unchecked cast of the store result. A null result is treated as no entries, not as a
            // failure.
            val subscription = obj as Map<String, ProductInfoForHuawei>?
            if (subscription != null) {
                huaweiProductInfoMap.putAll(subscription)
            }
            subscriptionObtain.element = true
            mergeProductInfo(
                subscriptionObtain,
                consumableObtain,
                huaweiPayBusiness,
                huaweiProductInfoMap,
                data,
                consumer
            )
        }

        override fun onFail(e: Exception) {
            subscriptionObtain.element = true
            mergeProductInfo(
                subscriptionObtain,
                consumableObtain,
                huaweiPayBusiness,
                huaweiProductInfoMap,
                data,
                consumer
            )
        }
    }

    /**
     * Same as the subscription handler, but it sets the consumable flag. Either handler may be the
     * one that finishes the merge, whichever replies last.
     */
    private class ConsumableProductInfoCallback(
        private val consumableObtain: Ref.BooleanRef,
        private val huaweiProductInfoMap: MutableMap<String, ProductInfoForHuawei>,
        private val subscriptionObtain: Ref.BooleanRef,
        private val huaweiPayBusiness: HuaweiPayHelper,
        private val data: List<VipPackageInfoBean>,
        private val consumer: Consumer<List<VipPackageInfoBean>>
    ) :
        ISuccessCallback<Any> {
        override fun onSuccess(obj: Any?) {
            val consumable = obj as Map<String, ProductInfoForHuawei>?
            if (consumable != null) {
                huaweiProductInfoMap.putAll(consumable)
            }
            consumableObtain.element = true
            mergeProductInfo(
                subscriptionObtain,
                consumableObtain,
                huaweiPayBusiness,
                huaweiProductInfoMap,
                data,
                consumer
            )
        }

        override fun onFail(e: Exception) {
            consumableObtain.element = true
            mergeProductInfo(
                subscriptionObtain,
                consumableObtain,
                huaweiPayBusiness,
                huaweiProductInfoMap,
                data,
                consumer
            )
        }
    }

    /**
     * Null or empty input answers at once with an empty map and sends no request. Otherwise the
     * SKUs are queried as NONCONSUMABLE.
     */
    override fun obtainPurchase(data: List<String>?, consumer: Consumer<Map<String, SimplePriceBean>>?) {
        if (data == null || data.isEmpty()) {
            consumer?.accept(LinkedHashMap())
            return
        }
        val business = PayBusinessManager.getBusinessExternal()
        JalnoRenPayHttpApi.obtainProductInfo(
            business.getCurrentActivity(),
            PriceType.NONCONSUMABLE,
            data,
            PriceListCallback(data, this, consumer)
        )
    }

    /**
     * Only a non-null empty list answers false at once; a null list still goes on to the store
     * query. localSkuList is used only for logging here.
     */
    override fun hasHuaweiSubscription(
        localSkuList: List<String>?,
        observer: Observer<Boolean>?
    ) {
        if (localSkuList != null && localSkuList.isEmpty()) {
            observer?.onNext(false)
            return
        }
        logMessage("hasHuaweiSubscription localSku: " + Gson().toJson(localSkuList))
        // The same list object is passed to the store call and to the callback, so the callback
        // iterates whatever the list holds once the call completes.
        val serverSkuList = ArrayList<String>()
        //生成serverSkuList的内容
        JalnoRenPayHttpApi.obtainOwnedPurchasesWithSubscription(
            PayBusinessManager.getBusinessExternal().getCurrentActivity(),
            serverSkuList,
            SubscriptionCheckCallback(serverSkuList, observer)
        )
    }

    /**
     * Reports true at the first SKU in serverSkuList whose entry in the result is exactly Boolean
     * true, and false otherwise, including for an empty list. A failure is sent as onError, not as
     * false. onCompleted is never called.
     */
    private class SubscriptionCheckCallback(
        private val serverSkuList: MutableList<String>,
        private val observer : Observer<Boolean>?
    ) :
        ISuccessCallback<Any> {
        override fun onSuccess(results: Any) {
            val skuList = results as Map<*, *>
            for (serverSku in serverSkuList) {
                if (skuList.containsKey(serverSku) && skuList[serverSku] == true) {
                    observer?.onNext(true)
                    return
                }
            }
            observer?.onNext(false)
        }

        override fun onFail(e: Exception) {
            observer?.onError(Throwable("当前服务不可用，请稍后重试!"))
        }
    }

    /**
     * Builds the price map in inSkuList order; LinkedHashMap keeps that order for the consumer.
     * SKUs missing from the store result are skipped, so the map can be smaller than the request.
     */
    private class PriceListCallback(
        private val inSkuList: List<String>,
        private val huaweiPayBusiness: HuaweiPayHelper,
        private val consumer: Consumer<Map<String, SimplePriceBean>>?
    ) : ISuccessCallback<Any> {
        override fun onSuccess(results: Any) {
            val skuList = results as Map<*, *>
            val priceMap: MutableMap<String, SimplePriceBean> = LinkedHashMap()
            for (serverSku in inSkuList) {
                // A value of another type would make this cast throw rather than be skipped.
                val priceBean = skuList[serverSku] as ProductInfoForHuawei? ?: continue
                val simplePriceBean = SimplePriceBean()
                // 如果货币代码相等
                if (TextUtils.equals(huaweiPayBusiness.currencyCode, priceBean.currency)) {
                    // An empty priceTag marks a CNY price. Example: microsPrice 9900000 and
                    // originalMicroPrice 12900000 give 9.9 and 12.9 before formatting.
                    simplePriceBean.priceTag = ""
                    val price = priceBean.microsPrice / 1E6 //最终价格,用这个参数作为价格
                    val originPrice = priceBean.originalMicroPrice / 1E6 //原始价格
                    simplePriceBean.price = QrCodeUtils.formatNumber(price)
                    simplePriceBean.originPrice = QrCodeUtils.formatNumber(originPrice)
                } else {
                    // For other currencies the currency code becomes the tag, and the prices are
                    // the store's display strings.
                    simplePriceBean.priceTag = priceBean.currency
                    simplePriceBean.price = if (TextUtils.isEmpty(priceBean.subSpecialPrice))
                        priceBean.price
                    else
                        priceBean.subSpecialPrice
                    simplePriceBean.originPrice = priceBean.originalLocalPrice
                    PayBusinessManager.cny = false
                }
                simplePriceBean.des = priceBean.productDesc
                simplePriceBean.name = priceBean.productName
                priceMap[serverSku] = simplePriceBean
            }
            consumer?.accept(priceMap)
        }

        /**
         * Failure produces the same empty map as a request with no SKUs, so the consumer cannot
         * tell the two apart.
         */
        override fun onFail(e: Exception) {
            consumer?.accept(LinkedHashMap())
        }

    }

    /**
     * Consumes owned non-consumable purchases through the current activity.
     */
    override fun consumeOwnedPurchaseWithNotConsumable(observer : Observer<Boolean>?) {
        val activity: Activity? = PayBusinessManager.getBusinessExternal().getCurrentActivity()
        JalnoRenPayHttpApi.consumeOwnedPurchaseWithNotConsumable(
            activity,
            ConsumeCallback(observer)
        )
    }

    /**
     * Both results come through onNext: true on success, false on failure. onError is never used.
     */
    class ConsumeCallback(private val observer : Observer<Boolean>?) : ISuccessCallback<Any> {
        override fun onSuccess(obj: Any?) {
            observer?.onNext(true)
        }

        override fun onFail(e: Exception) {
            observer?.onNext(false)
        }
    }


    /**
     * Manual restore takes two steps: initHuawei connects with only the given subscription SKUs
     * (null becomes empty), then RestorePayCallback starts the restore.
     */
    override fun restorePayInHuaweiWhenManual(
        activity: Activity?,
        serverSkuList: List<String>?,
        resultListener: IHuaweiRestorePayListener?
    ) {
        val callback: ISuccessCallback<Boolean>? = RestorePayCallback(resultListener, activity)
        JalnoRenPayHttpApi.initHuawei(
            activity,
            serverSkuList ?: mutableListOf(),
            mutableListOf(),
            callback,
            null,
            false,
            false
        )
    }

    /**
     * A failed connection and an init error both end in failure(); only a successful connection
     * goes on to the restore request.
     */
    private class RestorePayCallback(
        private val resultListener: IHuaweiRestorePayListener?,
        private val activity: Activity?
    ) : ISuccessCallback<Boolean> {
        override fun onSuccess(connectionSuccess: Boolean) {
            if (!connectionSuccess) {
                resultListener?.failure()
                return
            }
            JalnoRenPayHttpApi.restorePayInHuaweiWhenManual(
                activity,
                HuaweiRestorePayCallback(resultListener)
            )
        }

        override fun onFail(e: Exception?) {
            resultListener?.failure()
        }
    }

    /**
     * Switches file logging in the Huawei pay layer.
     */
    override fun setLogInFileForHuawei(setLog: Boolean) {
        JalnoRenPayHttpApi.setLogInFile(setLog)
    }

    /**
     * Passes every argument straight through to JalnoRenPayHttpApi.initHuawei.
     */
    override fun initHuawei(
        activity: Activity?,
        subProducts: List<String>?,
        conProducts: List<String>?,
        successListener: ISuccessCallback<*>?,
        subscribeListener: ISuccessCallback<Boolean>?,
        isInitOnStart: Boolean,
        isObtainOwnedPurchases: Boolean
    ) {
        JalnoRenPayHttpApi.initHuawei(
            activity,
            subProducts,
            conProducts,
            successListener,
            subscribeListener,
            isInitOnStart,
            isObtainOwnedPurchases
        )
    }


    /**
     * Converts the int price type, puts productID in one product list by type, and initializes the
     * store connection; PayAfterInitCallback starts the actual payment once the connection
     * succeeds.
     */
    override fun huaweiPay(
        activity: Activity?,
        isEnableQrCode: Boolean,
        productID: String,
        priceType: Int,
        sku: String,
        thirdPayListener: IThirdPayListener?
    ) {
        val priceTypeNow = PayBaseUtils.convertPriceType(priceType)
        val subProducts: MutableList<String> = ArrayList()
        val conProducts: MutableList<String> = ArrayList()
        if (priceTypeNow == PriceType.SUBSCRIPTION) {
            subProducts.add(productID)
        } else {
            conProducts.add(productID)
        }
        val callback: ISuccessCallback<Boolean> = PayAfterInitCallback(
            activity,
            thirdPayListener,
            productID,
            sku,
            priceTypeNow,
            isEnableQrCode,
            this
        )
        JalnoRenPayHttpApi.initHuawei(activity, conProducts, subProducts, callback, null, false, false)
    }

    /**
     * Holds the payment request until the init result arrives. A failed connection is reported to
     * the listener as code 2.
     */
    private class PayAfterInitCallback(
        private val activity: Activity?,
        private val listener: IThirdPayListener?,
        private val goodsId: String,
        private val sku: String,
        private val priceTypeNow: PriceType,
        private val isEnableQrCode: Boolean,
        private val huaweiPayBusiness: HuaweiPayHelper
    ) : ISuccessCallback<Boolean> {
        override fun onSuccess(connectionSuccess: Boolean) {
            if (!connectionSuccess) {
                huaweiPayBusiness.logMessage("pay :" + "onSuccess connection failed")
                listener?.payFailure(2, "当前区域不支持支付")
                return
            }
            // Name, description and amount are left empty or zero here; isFromGame carries the
            // isEnableQrCode flag, and accountId is the logged-in user's id as a string.
            val payBean = PayBean()
            payBean.goodsId = goodsId
            payBean.sku = sku
            payBean.priceType = priceTypeNow
            payBean.payType = PayType.HUAWEI
            payBean.productName = ""
            payBean.productDesc = ""
            payBean.amount = 0
            payBean.isFromGame = isEnableQrCode
            payBean.accountId = AccountManager.getUserData().getAccountId().toString()
            //开始支付
            JalnoRenPayHttpApi.pay(
                activity,
                payBean,
                PayCallback(listener, payBean)
            )
        }

        /**
         * Nothing is reported when the listener or the exception is null. An exception message of
         * exactly "CANCEL" is reported as a cancelled login; any other exception gets the same
         * region message as a failed connection.
         */
        override fun onFail(e: Exception?) {
            if (listener != null && e != null) {
                if ("CANCEL" == e.message) {
                    huaweiPayBusiness.logMessage("pay :" + "onFail 登录取消")
                    listener.payFailure(2, "登录取消")
                } else {
                    huaweiPayBusiness.logMessage("pay :" + "onFail 当前区域不支持支付")
                    listener.payFailure(2, "当前区域不支持支付")
                }
            }
        }
    }

    /**
     * A nested class with no outer reference, so it keeps its own logTag and logMessage copy.
     * onSuccess only logs; the listener hears of success only through onServerSuccess.
     */
    private class PayCallback(
        private val listener: IThirdPayListener?,
        private val payBean: PayBean
    ) : IPayCallback {
        private val logTag = "pay_business_huawei_pay_tag"

        override fun onSuccess(type: PayType, bean: PayOrderInfoBean) {
            logMessage("pay onSuccess")
        }

        override fun onCancel() {
            logMessage("pay onCancel")
            listener?.payCancel()
        }

        /**
         * Store-side failures use code 2, with the store code and message in the text.
         */
        override fun onFail(code: Int, message: String) {
            logMessage("pay onFail code:$code, message:$message")
            listener?.payFailure(2, "支付失败,错误码:$code, 错误信息:$message")
        }

        override fun onServerSuccess(type: PayType, bean: PayOrderInfoBean) {
            logMessage("pay onServerSuccess")
            if (listener != null) {
                // Only merchantNo and tradeNo are copied from the server result.
                val businessPayOrderInfo = BBPayOrderInfo()
                businessPayOrderInfo.merchantNo = bean.merchantNo
                businessPayOrderInfo.tradeNo = bean.tradeNo
                listener.paySuccess(businessPayOrderInfo)
            }
        }

        override fun onServerFail(message: String) {
            logMessage("pay onServerFail message:$message")
            listener?.payFailure(2, "支付失败, 错误信息:$message")
        }

        /**
         * Uses code 4, and the wording depends on whether the bean's priceType is SUBSCRIPTION.
         */
        override fun onProductOwned() {
            logMessage("pay onProductOwned")
            if (listener != null) {
                val tipMsg = "您已" +
                        (if (payBean.priceType == PriceType.SUBSCRIPTION) "订阅" else "购买") +
                        "了该商品，如需购买，请切换账号或套餐重试"
                listener.payFailure(4, tipMsg)
            }
        }

        /**
         * Request and QR code events are ignored here.
         */
        override fun onRequestFail() {
        }

        override fun onRequestSuccess() {
        }

        override fun onQrcode(list: List<Pair<PayType, String>>) {
        }

        private fun logMessage(message: String) {
            val result = "$logTag, $message"
            if (BBHelper.isDebug()) {
                LogUtil.d("PAY_VIEW_TAG", result)
            }
        }
    }

    /**
     * Opens subscription management for the current activity, passing null for the second
     * argument.
     */
    override fun showHuaweiPayManager() {
        JalnoRenPayHttpApi.showSubscription(
            PayBusinessManager.getBusinessExternal().getCurrentActivity(),
            null
        )
    }

    /**
     * With a null activity no upload is attempted.
     */
    override fun uploadLogFileForHuawei(activity: Activity?) {
        activity?.let {
            JalnoRenPayHttpApi.uploadLogFile(it)
        }
    }

    /**
     * Writes only when BBHelper.isDebug() returns true, always under PAY_VIEW_TAG with logTag as a
     * prefix.
     */
    private fun logMessage(message: String) {
        val result = "$logTag, $message"
        if (BBHelper.isDebug()) {
            LogUtil.d("PAY_VIEW_TAG", result)
        }
    }

}
