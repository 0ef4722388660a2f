/*
 * Exposes in-app goods pricing and purchase to the game through IPayView and IPay, and passes
 * every call to MerchandisePurchaseManager. The module registers only in the main process. Goods
 * are loaded through the same loader with or without a callback, and a purchase started here
 * always carries trace data.
 */
package com.jalnoren.plugin.payview

import android.content.Context
import com.jalnoren.analysis.PurchaseTraceData
import com.jalnoren.plugin.payview.business.MerchandisePurchaseManager
import com.jalnoren.plugins.interfaces.IPay
import com.jalnoren.plugins.interfaces.IPayView
import com.jalnoren.plugins.interfaces.ISkuDetailCallback
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.baseservice.module.BBAppModule
import com.ralbetec.jalnoren.business.pay.base.bean.PayMethodData

/**
 * 支付界面组件（"PayView"）：游戏内购商品的价格查询与购买（MerchandisePurchaseManager）
 */
class PluginPayView(context: Context) : BBAppModule<IPayView>(context), IPayView, IPay {

    override fun autoRegister(): Boolean = BBHelper.isMainProcess()

    override fun getModuleImpl(): IPayView = this

    override fun getModuleName(): String = "PayView"

    override fun desc(): String = "支付界面组件"

    /** The goods of that module from the last goods list the server sent; null before one came. */
    override fun createPayMethodData(moduleId: String): PayMethodData? =
        MerchandisePurchaseManager.findPayMethod(moduleId)

    override fun getSkuDetails(isGameCallback: Boolean) {
        // Loads the goods with no callbacks; only the isGameCallback flag is passed on.
        MerchandisePurchaseManager.loadSkuDetails(null, null, isGameCallback)
    }

    /** The goods' product ids (skus), null when the list could not be had. */
    override fun getSkuDetail(callback: ISkuDetailCallback, isGameCallback: Boolean) {
        // On success the product ids are collected, and goods without one are dropped. On failure,
        // or when the list is null, the callback gets null. For example, goods with ids a, null
        // and b give [a, b].
        MerchandisePurchaseManager.loadSkuDetails(
            { list -> callback.success(list?.mapNotNull { it.productId }?.toMutableList()) },
            { callback.success(null) },
            isGameCallback
        )
    }

    override fun toPurchasing(
        payMethodData: PayMethodData,
        moduleIDList: List<String?>?,
        isLimitFree: Boolean,
        userType: String?,
        autoSubscription: Boolean,
        purchaseTraceData: PurchaseTraceData?
    ) {
        // Null module ids are filtered out, and missing trace data is replaced by a default in-app
        // record.
        MerchandisePurchaseManager.startPurchase(
            payMethodData, moduleIDList?.filterNotNull(), isLimitFree, userType, autoSubscription,
            purchaseTraceData ?: PurchaseTraceData("内购", "游戏层页面")
        )
    }
}
