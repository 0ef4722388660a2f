/*
 * Keeps one voucher list per subclass and pushes each change to registered CouponUpdateListener
 * objects. Loads go through DiscountCouponPersonalCenterPresenter with an anonymous callback. A
 * success runs the subclass's extractCoupons, stores the result, then calls onLoading and
 * onCouponsChanged on each listener. An error clears the list, then calls onLoading and onError.
 * refresh clears the list and signals onReset before it starts a load of the subclass's request
 * type, while lookups by voucher code or for dialogs report through their own hooks or
 * CouponDialogManager without touching the stored list.
 */
package com.ralbetec.jalnoren.membercenter.core.modules.coupon.manager

import com.ralbetec.android.account.base.bean.DiscountCouponBean
import com.ralbetec.android.account.base.bean.DiscountCouponResultBean
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IDiscountCouponCallBack
import com.ralbetec.android.account.personalcenter.mvp.persent.DiscountCouponPersonalCenterPresenter
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.bean.CouponStatus
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.view.CouponDialog
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Subclasses choose which endpoint refresh and loadCouponsByIds call through getRequestType, and
 * which entries of a response are kept through extractCoupons.
 */
abstract class CouponManager {
    enum class CouponRequestType {
        Voucher,
        VoucherById,
        SuperVIPVoucher,
        SuperVIPGoodsVoucher,
    }

    abstract fun getRequestType(): CouponRequestType

    abstract fun extractCoupons(bean: DiscountCouponBean): List<DiscountCouponResultBean>
    /**
     * Null means not loaded yet, reset, or cleared by a failure; countUnused and getVouchers
     * callers must handle that.
     */
    private var vouchers: List<DiscountCouponResultBean>? = null
    internal fun onLoadSuccess(bean: DiscountCouponBean) {
        // The stored list is replaced by the subclass's filtered result, never merged with the
        // previous one.
        val newVouchers: List<DiscountCouponResultBean> = extractCoupons(bean)
        vouchers = newVouchers
        // Listeners get onLoading before onCouponsChanged, so they can end a loading state before
        // reading the new list.
        notifyLoading()
        updateListeners.forEach { listener ->
            listener.onCouponsChanged(vouchers)
        }
    }

    fun reset() {
        resetCoupons()
    }

    /**
     * forEach walks a snapshot of this list, so a listener may add or remove listeners during a
     * notification without breaking the loop.
     */
    private val updateListeners = CopyOnWriteArrayList<CouponUpdateListener>()
    fun addUpdateListener(updateListener: CouponUpdateListener) {
        updateListeners.add(updateListener)
    }

    fun removeUpdateListener(updateListener: CouponUpdateListener) {
        updateListeners.remove(updateListener)
    }

    /**
     * Replaces the list without notifying any listener.
     */
    fun setVouchers(list: List<DiscountCouponResultBean>) {
        vouchers = list
    }

    fun getVouchers(): List<DiscountCouponResultBean>? {
        return vouchers
    }

    // --------------------------------open api start ---------------------------------

    /**
     * 按请求类型加载优惠券列表
     */
    private fun loadCoupons(type: CouponRequestType, idsStr: String = "") {
        // Only onSuccess and fullErrorInfo reach the manager; the other hooks of this callback do
        // nothing.
        val back = object : IDiscountCouponCallBack {
            override fun onSuccess(bean: DiscountCouponBean) {
                onLoadSuccess(bean)
            }

            override fun fullErrorInfo(error: ErrorEntity) {
                notifyFailure(error)
            }

            override fun needSmsCodeCheckLogin() {}
            override fun reLogin() {}
            override fun showLoadingDialog() {}
            override fun hideLoadingDialog() {}
            override fun showToast(s: String?) {}
            override fun onAfter() {}
            override fun fail(entity: ErrorEntity?) {}
        }
        when (type) {
            CouponRequestType.Voucher -> {
                // Each request builds its own presenter with a null argument.
                DiscountCouponPersonalCenterPresenter(null).getVoucherResultList(back)
            }

            CouponRequestType.VoucherById -> {
                DiscountCouponPersonalCenterPresenter(null)
                    .getUserVoucherInfoList(idsStr, back)
            }

            CouponRequestType.SuperVIPVoucher -> {
                DiscountCouponPersonalCenterPresenter(null).getSuperVIPVoucherList(back)
            }

            CouponRequestType.SuperVIPGoodsVoucher -> {
                DiscountCouponPersonalCenterPresenter(null).getSuperVIPGoodsVoucherList(back)
            }
        }
    }

    /**
     * 根据id串查询优惠券信息
     */
    fun loadCouponsByIds(couponIds: String) {
        // The ids are sent only when getRequestType returns VoucherById; the other branches call
        // endpoints that take no ids.
        loadCoupons(getRequestType(), couponIds)
    }

    /**
     * 清空优惠券数据并通知监听者
     */
    private fun resetCoupons() {
        // Listeners get onLoading and then onReset, so a reset also ends any loading state they
        // show.
        vouchers = null
        notifyLoading()
        updateListeners.forEach { listener ->
            listener.onReset()
        }
    }

    /**
     * 通知监听者本次加载状态已结束
     */
    private fun notifyLoading() {
        updateListeners.forEach { listener ->
            listener.onLoading()
        }
    }

    /**
     * 刷新优惠券信息,并且发送通知
     */
    fun refresh() {
        // Clearing first means the old list is gone and listeners see onReset before the new data,
        // even if the load later fails.
        reset()
        loadCoupons(getRequestType())
    }

    /**
     * 清空优惠券数据，并且发送失败通知
     */
    fun notifyFailure(error: ErrorEntity) {
        // After a failure the list is null, so countUnused returns 0 until the next successful
        // load.
        vouchers = null
        notifyLoading()
        updateListeners.forEach { listener ->
            listener.onError(error)
        }
    }

    /**
     * 查询未使用个数
     */
    fun countUnused(): Int {
        // Counts entries CouponStatus.isUnused accepts; a null list counts as empty, giving 0.
        var result = 0
        (vouchers ?: emptyList()).forEach { bean ->
            if (CouponStatus.isUnused(bean)) {
                result++
            }
        }
        return result
    }

    /**
     * onLoading is the only hook a listener must implement; the rest default to doing nothing.
     */
    abstract class CouponUpdateListener {
        /**
         * 发生异常
         */
        open fun onError(error: ErrorEntity) {}

        open fun onFullError(error: ErrorEntity) {}

        /**
         * 加载结束或数据重置时回调
         */
        abstract fun onLoading()

        /**
         * 优惠券列表发生变化
         */
        open fun onCouponsChanged(list: List<DiscountCouponResultBean>?) {
        }

        open fun onToast(text: String) {}

        open fun onBeanLoaded(bean: DiscountCouponBean) {}

        /**
         * 优惠券数据已被重置
         */
        open fun onReset() {}
    }
    // ---携带取错误码的回调 start---
    internal open fun dispatchSuccess(bean: DiscountCouponBean) {
        // Passes on the unfiltered response; the stored list and extractCoupons are not involved.
        updateListeners.forEach { listener ->
            listener.onBeanLoaded(bean)
        }
    }

    fun dispatchToast(toast: String) {
        updateListeners.forEach { listener ->
            listener.onToast(toast)
        }
    }

    fun dispatchError(error: ErrorEntity) {
        updateListeners.forEach { listener ->
            listener.onFullError(error)
        }
    }

    // ---携带取错误码的回调 end---

    /**
     * 按券码请求优惠券信息
     */
    fun loadVoucher(
        voucherCode: Long,
    ) {

        // Exceptions thrown while building the presenter or starting the request are printed and
        // dropped; errors reported later by the callback go to dispatchError as onFullError.
        try {
            val loadVoucherInfoOpenApiCallBack = object : IDiscountCouponCallBack {
                override fun onSuccess(bean: DiscountCouponBean) {
                    dispatchSuccess(bean)
                }

                override fun fullErrorInfo(error: ErrorEntity) {
                    dispatchError(error)
                }

                override fun needSmsCodeCheckLogin() {}
                override fun reLogin() {}
                override fun showLoadingDialog() {}
                override fun hideLoadingDialog() {}
                override fun showToast(msg: String) {
                    dispatchToast(msg)
                }

                override fun onAfter() {}
                override fun fail(entity: ErrorEntity?) {}
            }
            DiscountCouponPersonalCenterPresenter(null)
                .getVoucher(voucherCode, loadVoucherInfoOpenApiCallBack)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // -------------------------------open api end-------------------------------

    //--------------------------------侧边栏/弹窗 相关 start -----------------------------
    /**
     * 按优惠券id查询详情，结果交给弹窗管理处理
     */
    fun queryVoucherInfo(couponIds: String, type: CouponDialog.CouponType) {
        // Each call uses a new callback that carries the dialog type to the result handler.
        val iDiscountCouponCallBack: IDiscountCouponCallBack = VoucherInfoCallback(type)
        DiscountCouponPersonalCenterPresenter(null)
            .getUserVoucherInfoList(couponIds, iDiscountCouponCallBack)
    }

    /**
     * 根据type填充not-null的bean
     */
    private class VoucherInfoCallback(private val type: CouponDialog.CouponType) :
        IDiscountCouponCallBack {
        override fun onSuccess(bean: DiscountCouponBean) {
            // The whole response goes to CouponDialogManager together with the dialog type; this
            // manager's list and listeners are untouched.
            CouponDialogManager.setCouponBean(bean, type)
        }

        override fun fullErrorInfo(error: ErrorEntity) {
            // On error only the message text is passed on, with the same dialog type.
            CouponDialogManager.queryVoucherInfo(error.errMsg, type)
        }

        override fun needSmsCodeCheckLogin() {}
        override fun reLogin() {}
        override fun showLoadingDialog() {}
        override fun hideLoadingDialog() {}
        override fun showToast(s: String?) {}
        override fun onAfter() {}
        override fun fail(entity: ErrorEntity?) {}
    }
    //--------------------------------侧边栏/弹窗 相关 end -----------------------------
}
