package com.jalnoren.plugins.interfaces

import com.jalnoren.analysis.PurchaseTraceData
import com.ralbetec.jalnoren.business.pay.base.bean.PayMethodData

/**
 * 支付界面插件
 */
interface IPayView {
    /**
     * 按套餐 id 创建 PayMethodData，找不到时为 null
     */
    fun createPayMethodData(moduleId: String): PayMethodData?

    /**
     * 查询内购商品价格信息
     */
    fun getSkuDetails(isGameCallback: Boolean)

    /**
     * 打开内购支付
     */
    fun toPurchasing(
        payMethodData: PayMethodData,
        moduleIDList: List<String?>?,
        isLimitFree: Boolean,
        userType: String?,
        autoSubscription: Boolean,
        purchaseTraceData: PurchaseTraceData?
    )
}
