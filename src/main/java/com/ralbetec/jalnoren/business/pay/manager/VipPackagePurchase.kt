/*
 * Acts on the outcome of the package lookup. A selected package is converted into PayMethodData
 * and handed to PayBusinessManager.toPay, with results relayed through VipPurchaseMemberListener.
 * A cancel is reported to the result listener as failure code 0.
 */
package com.ralbetec.jalnoren.business.pay.manager

import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean
import com.ralbetec.jalnoren.business.pay.base.bean.BBPayFailInfo
import com.ralbetec.jalnoren.business.pay.base.bean.PayMethodData
import com.ralbetec.jalnoren.business.pay.base.listener.payresult.IPayResultVipPurchaseListener

class VipPackagePurchase(
    private val payTag: String?,
    private val resultListener: IPayResultVipPurchaseListener?,
    private val packageId: String?
) : VipCallbacks.VipCallback {

    override fun onCancel() {
        val data = PayMethodData()
        // A null or non-numeric packageId falls back to 0, so "abc" gives 0.
        data.packageID= packageId?.toLongOrNull()?:0
        if (resultListener != null) {
            resultListener.payFailure(0, BBPayFailInfo("套餐id为空", ""), data)
        }
    }

    /**
     * 套餐和支付通道选择完回调
     */
    override fun onPackageSelected(vipItem: VipPackageInfoBean) {
        // subscribeType 1 marks a subscription. That case passes 2 instead of 0 as the last
        // argument and also copies packageID and subscribeMarket.
        val isSubscribe = vipItem.subscribeType == 1
        val data = PayMethodData.createRouteTableData(
            vipItem.name, vipItem.packageID.toString(), vipItem.price, "付款成功", vipItem.apple_ProductID,
            if (isSubscribe) 2 else 0
        )
        if (isSubscribe) {
            data.packageID = vipItem.packageID
            data.subMarket = vipItem.subscribeMarket
        }
        // Without a current activity the method returns before paying, and no listener is called.
        PayBusinessManager.toPay(
            PayBusinessManager.getBusinessExternal().getCurrentActivity() ?: return, data,
            VipPurchaseMemberListener(resultListener, data),
            payTag
        )
    }
}
