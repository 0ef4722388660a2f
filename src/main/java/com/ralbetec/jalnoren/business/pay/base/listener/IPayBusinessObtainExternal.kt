/*
 * Every member is abstract, so a host must implement each one before it can pass the object to
 * IPayBusiness.init. The pay module gets activity and main-thread access, vendor pay support
 * flags, image loading and analytics hooks through it.
 */
package com.ralbetec.jalnoren.business.pay.base.listener

import android.app.Activity
import android.os.Handler
import android.widget.ImageView
import com.ralbetec.jalnoren.business.pay.base.constant.VipPackageApiType
import com.ralbetec.jalnoren.pay.PayType

/**
 * Services the pay module obtains from the host app.
 */
interface IPayBusinessObtainExternal {
    fun analytics4InstallCancel()

    fun getCurrentActivity(): Activity?

    fun getMainHandler(): Handler

    fun getMainThreadTid(): Int

    /**
     * Lint restricts the returned Int to MATRIX, PRODUCT or SUPER_PRODUCT, which are 100, 200 and
     * 300.
     */
    @VipPackageApiType
    fun getVipPackageApiType(): Int

    fun isSupportHuaweiPay(): Boolean

    fun isSupportLenovoPay(): Boolean

    fun isSupportOppoPay(): Boolean

    fun isSupportVivoPay(): Boolean

    fun isSupportXiaoPay(): Boolean

    fun isUnion(): Boolean

    fun loadImage(imageView: ImageView, url: String, resId: Int)

    fun paySuccessAiolos(payType: PayType)

    fun paySuccessMark()

    fun setDisableHotLoadingInPay(disableHotLoadingInPay: Boolean)

    fun setHasBeenPaid(hasBeenPaid: Boolean)

    /**
     * Both callbacks default to null, so callers may omit either one.
     */
    fun synAccountDataAndRequestAd(succeedFun: (() -> Unit)? = null, failedFun: (()-> Unit)? = null)

}
