/*
 * Gathers the whole payment facade into one contract by extending the Huawei and Ali SDK
 * interfaces, IHuaweiPayBusiness and the pay-result manager listener, so one implementation serves
 * all of them. PayManager stores that implementation, and init returns an IPayBusiness, so setup
 * calls can be chained. The pay, QR code, VIP and native pay requests return nothing and report
 * through IPayCallback or result listeners. Channel lookups and flags such as isCny and isMatrix
 * are answered directly.
 */
package com.ralbetec.jalnoren.business.pay.base.listener

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IPackageAndPayChannelCallback
import com.ralbetec.jalnoren.business.pay.base.bean.LaunchNativePayBean
import com.ralbetec.jalnoren.business.pay.base.bean.PayBusinessConfig
import com.ralbetec.jalnoren.business.pay.base.bean.PayMethodData
import com.ralbetec.jalnoren.business.pay.base.listener.payresult.IBasePayResultListener
import com.ralbetec.jalnoren.business.pay.base.listener.payresult.IPayResultManagerListener
import com.ralbetec.jalnoren.business.pay.base.listener.payresult.IPayResultVipPurchaseListener
import com.ralbetec.jalnoren.pay.PayType
import com.ralbetec.jalnoren.pay.http.IGetChannelCallback
import com.ralbetec.jalnoren.pay.http.IPayCallback
import com.ralbetec.jalnoren.pay.http.PayBean
import com.ralbetec.jalnoren.pay.http.PayHttpConfig

interface IPayBusiness: IHuaweiPaySDK,
    IHuaweiPayBusiness,
    IAliPaySDK,
    IPayResultManagerListener {

    fun cancelQrcode(disableLastConfirm: Boolean)

    /**
     * Maps a channel code and provider code pair to a PayType and may return null, so callers must
     * handle an unmapped pair.
     */
    fun convertChannelToPayType(context: Context?, channelCode: String?, providerCode: String?): PayType?

    fun getHttpConfig(): PayHttpConfig

    fun getPayBusinessObtainExternal(): IPayBusinessObtainExternal

    fun getPayChannel(isFromGame: Boolean, getChannelCallback: IGetChannelCallback?)

    fun getSupportPayBeanListJson(): String

    fun getVipPackage(callback: IPackageAndPayChannelCallback?)

    /**
     * Returns IPayBusiness, so a caller can chain further calls on the result.
     */
    fun init(
        application: Application,
        config: PayBusinessConfig,
        business: IPayBusinessObtainExternal,
    ):IPayBusiness

    fun initialize()

    fun isCny(): Boolean

    fun isMatrix(): Boolean

    fun isUnionPayChannel(): Boolean

    fun manualConfirmQrcode()

    fun nativePay(
            activity: Activity? = null,
            data: LaunchNativePayBean,
            nativePayListener: IPayBusinessNativePayListener? = null,
    )

    /**
     * Takes the standard Activity result values together with the activity that received them.
     */
    fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?)

    fun pay(payBean: PayBean?, payCallback: IPayCallback?)

    fun payForQrCode(payBean: PayBean?, payCallback: IPayCallback?)

    fun payVipByPackageId(packageId: String?, iVipPurchaseListener: IPayResultVipPurchaseListener?, payChannelJson: String?);

    fun retryToPay(activity: Activity,
                   data: PayMethodData,
                   listener: IBasePayResultListener?)

    fun setCouponBeanNull()

    fun setDebug(isDebug: Boolean)

    fun setServerMode(serverMode: Int)

    /**
     * Only context and viewType must be given; errMsg defaults to null and isVarietyPayment to
     * false. The nullable Dialog return means a caller must handle no dialog being created.
     */
    fun showPurchasesResultDialog(context: Context,
                                  viewType: Int,
                                  errMsg: String? = null,
                                  isVarietyPayment: Boolean = false,
                                  iPurchasesResultDialogListener: IPurchasesResultDialogListener? = null): Dialog?

    fun toAutoRenewActivity(activity: Activity?)

    /**
     * @param payChannelListJson JSON list of pay channels, empty by default
     */
    fun toPay(activity: Activity, data: PayMethodData, listener: IBasePayResultListener?, payChannelListJson: String? = "")

}
