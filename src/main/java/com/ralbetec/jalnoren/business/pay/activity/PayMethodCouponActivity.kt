/*
 * Adds coupon selection to the payment screen and recalculates the payable price from the chosen
 * voucher. initViews restores any coupon saved in PayState. requestCoupons shows the price and
 * coupon rows and fetches the voucher list once, then hands the loaded coupon to a shared handler
 * that sets selectedCoupon, redraws and calls the caller's onLoaded. Picking a coupon in the
 * dialog redraws the price. The selection is later attached to the pay request, saved for retries
 * and reported after a successful payment.
 */
package com.ralbetec.jalnoren.business.pay.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.ralbetec.android.account.base.bean.DiscountCouponResultBean
import com.ralbetec.android.account.personalcenter.mvp.persent.DiscountCouponPersonalCenterPresenter
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.business.pay.R
import com.ralbetec.jalnoren.business.pay.base.bean.BBPayOrderInfo
import com.ralbetec.jalnoren.business.pay.dialog.CouponSelectDialog
import com.ralbetec.jalnoren.business.pay.manager.PayState
import com.ralbetec.jalnoren.pay.PayType
import com.ralbetec.jalnoren.pay.http.PayBean
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView
import java.math.BigDecimal

/**
 * 处理优惠券选择逻辑
 */
open class PayMethodCouponActivity : PayMethodActivity() {

    /**
     * Voucher list; requestCoupons fetches only while this is null, and null or empty makes the
     * coupon row read as having no coupons and disables the selection dialog.
     */
    var coupons: MutableList<DiscountCouponResultBean>? = null
    /**
     * The applied voucher, read by updateCouponDisplay, buildPayBean, saveRetryState and
     * onPaySuccess; null means the full price is charged.
     */
    var selectedCoupon: DiscountCouponResultBean? = null
    /**
     * Reset to false before each fetch; only consulted when no coupon is selected, to choose the
     * "usable coupon available" text.
     */
    var hasUsableCoupon: Boolean = false

    /**
     * The base views are initialised first; then the coupon stored by saveRetryState is restored
     * so a retried payment keeps the same discount.
     */
    override fun initViews() {
        super.initViews()
        // 初始化选中的优惠券
        selectedCoupon = PayState.discountCoupon
    }

    override fun onCouponsClick() {
        // The dialog opens only for a non-empty list, so a null or empty list makes the click do
        // nothing; the dialog gets the current selection and the price, and its callback replaces
        // the selection and redraws.
        coupons?.takeIf { it.isNotEmpty() }?.let { couponList ->
            CouponSelectDialog(this, couponList, selectedCoupon, payData.price) { coupon ->
                selectedCoupon = coupon
                // 更新优惠券显示
                updateCouponDisplay()
            }.show()
        }
    }

    /**
     * 更新优惠券显示
     */
    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    protected fun updateCouponDisplay() {
        // 先设置原价
        findViewById<AutoTextView>(R.id.tvMoney).text = payData.price
        
        // A selected coupon shows its value and the reduced price; otherwise only a status text is
        // shown and the full price stays.
        if (selectedCoupon != null) {
            // 显示优惠券金额
            findViewById<AutoTextView>(R.id.tvCoupons).text = "-￥${selectedCoupon!!.voucherValue}"

            // 计算优惠后的价格
            val originalPrice = BigDecimal(payData.price)
            // The voucher value is subtracted as a BigDecimal, so no rounding occurs: price "30"
            // with a value of 10 gives 20, while a value of 40 gives -10.
            val discountAmount = selectedCoupon!!.voucherValue
            val finalPriceDecimal = originalPrice.subtract(discountAmount)
            val message = "updateCoupon$finalPriceDecimal"
            if (BBHelper.isDebug()) {
                LogUtil.d("PAY_VIEW_TAG", message)
            }
            //处理小于等于0元的情况
            if (finalPriceDecimal.toDouble() <= 0) {
                findViewById<AutoTextView>(R.id.tvMoney).text = "0"
                finalPrice = "0"
            } else {
                findViewById<AutoTextView>(R.id.tvMoney).text = finalPriceDecimal.toString()
                finalPrice = finalPriceDecimal.toString()
                if (BBHelper.isDebug()) {
                    LogUtil.d("PAY_VIEW_TAG", "updateCoupon  finalPrie:$finalPrice")
                }
            }

            // 更新箭头显示
            findViewById<ImageView>(R.id.tvArrow).visibility = View.VISIBLE
            // 更新优惠券文字颜色
            findViewById<AutoTextView>(R.id.tvCoupons).setTextColor(Color.parseColor("#FF6054"))
        } else { // 显示优惠券状态文本
            // Checks run in order: the usable flag wins, then a null or empty list, then a list
            // with nothing usable.
            if (hasUsableCoupon) {
                findViewById<AutoTextView>(R.id.tvCoupons).setTextColor(Color.parseColor("#FF6054"))
                findViewById<AutoTextView>(R.id.tvCoupons).text = "有可用优惠券"
            } else if (coupons.isNullOrEmpty()) {
                findViewById<AutoTextView>(R.id.tvCoupons).setTextColor(Color.parseColor("#666666"))
                findViewById<AutoTextView>(R.id.tvCoupons).text = "暂无优惠券"
                findViewById<ImageView>(R.id.tvArrow).visibility = View.GONE
                // Returning here skips the final line that would make the arrow visible again.
                return
            } else {
                findViewById<AutoTextView>(R.id.tvCoupons).setTextColor(Color.parseColor("#666666"))
                findViewById<AutoTextView>(R.id.tvCoupons).text = "暂无可用优惠券"
            }
            // 更新箭头显示
            findViewById<ImageView>(R.id.tvArrow).visibility = View.VISIBLE
        }
    }

    /**
     * Saves the state a retry needs: marks payment as not running and keeps the chosen method and
     * coupon in PayState for initViews to read back.
     */
    override fun saveRetryState() {
        PayState.paying = false
        PayState.payStatus = payMethodType
        PayState.discountCoupon = selectedCoupon
    }

    /**
     * 请求优惠券列表
     */
    override fun requestCoupons(onLoaded: () -> Unit) {
        // The divider, price row and coupon row are shown, with the price row carrying the full,
        // undiscounted price.
        findViewById<View>(R.id.viewLine).visibility = View.VISIBLE
        findViewById<AutoRelativeLayout>(R.id.relPrice).visibility = View.VISIBLE
        findViewById<AutoTextView>(R.id.tvPrice).text = "${getString(R.string.price_name)}${payData.price}"
        
        // 显示优惠券区域
        findViewById<AutoRelativeLayout>(R.id.relCoupons).visibility = View.VISIBLE
        
        val packageId = payData.packageID
        val isBaby = payData.isBase
        val price = payData.price
        // During a retry the coupon restored in initViews is kept instead of the loaded one; the
        // display is redrawn before the caller's onLoaded runs.
        val onCouponsLoaded: (DiscountCouponResultBean?) -> Unit = { coupon: DiscountCouponResultBean? ->
            if (!retryPay) {
                selectedCoupon = coupon
            }
            updateCouponDisplay()
            onLoaded()
        }

        // When the list is already loaded, no request is made and the handler gets null, which
        // clears selectedCoupon unless a retry is in progress.
        if (coupons == null) {
            // A null price is treated as "0" for the callback's price comparison.
            val priceDecimal = BigDecimal(price ?: "0")
            hasUsableCoupon = false
            val presenter = DiscountCouponPersonalCenterPresenter(null)
            val callback = CouponSelectCallback(
                this,
                onCouponsLoaded,
                priceDecimal
            )
            // The voucher list is requested for this package and the isBase flag; the result
            // reaches onCouponsLoaded through CouponSelectCallback.
            presenter.vipVoucherList(packageId, isBaby, callback)
        } else {
            onCouponsLoaded(null)
        }
    }

    /**
     * After the base success handling, an analytics event records the product name and voucher ID,
     * but only for a selected coupon with a non-zero ID.
     */
    override fun onPaySuccess(payOrderInfo: BBPayOrderInfo) {
        super.onPaySuccess(payOrderInfo)
        val sku = payData.productName
        selectedCoupon?.let { coupon ->
            if (coupon.userVoucherID != 0L) {
                AnalysisManager.recordEvent("V2F999AD0_0A94_5F17_3135_840CEE403AF8", sku, "${coupon.userVoucherID}")
            }
        }
    }
    
    /**
     * The parent's pay request gets the voucher ID as a string; without a selected coupon the
     * field is left unset.
     */
    override fun buildPayBean(payType: PayType?, payTypes: List<PayType>?): PayBean {
        return super.buildPayBean(payType, payTypes).apply {
            // 添加优惠券ID
            selectedCoupon?.let { coupon ->
                setUserVoucherId(coupon.userVoucherID.toString())
            }
        }
    }
}
