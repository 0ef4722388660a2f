/*
 * Declares the Huawei payment operations that the pay business exposes: setup, log control, a
 * subscription check, paying, manual restore, and consuming owned non-consumable purchases. No
 * method returns a value; results come back through ISuccessCallback, rx Observers or listeners.
 */
package com.ralbetec.jalnoren.business.pay.base.listener

import android.app.Activity
import com.ralbetec.jalnoren.pay.ISuccessCallback
import rx.Observer

interface IHuaweiPaySDK {
    /**
     * The two Boolean flags are required, so every caller states whether auto login and the
     * purchase query are turned off.
     */
    fun initHuawei(
        activity: Activity?,
        nonConsumptionProductIds: List<String>?,
        subscriptionProductIds: List<String>?,
        callback: ISuccessCallback<*>?,
        consumableCallback: ISuccessCallback<Boolean>?,
        disableAutoLogin: Boolean,
        disableQueryPurchases: Boolean
    )

    fun setLogInFileForHuawei(isLog: Boolean)

    fun uploadLogFileForHuawei(activity: Activity?)

    fun showHuaweiPayManager()

    fun hasHuaweiSubscription(productIds: List<String>?, observer: Observer<Boolean>?)

    /**
     * The outcome reaches only the nullable listener; a null listener means the caller gets no
     * report.
     */
    fun huaweiPay(
        activity: Activity?,
        isFromGame: Boolean,
        productID: String,
        priceType: Int,
        sku: String,
        listener: IThirdPayListener?
    )

    /**
         * The list may be null.
     */
    fun restorePayInHuaweiWhenManual(
        activity: Activity?,
        nonConsumptionProductIdList: List<String>?,
        iHuaweiRestorePayListener: IHuaweiRestorePayListener?
    )

    fun consumeOwnedPurchaseWithNotConsumable(observer: Observer<Boolean>?)

}
