/*
 * Adds coupon support to the tablet pay page. onLoaded shows the price rows, then either requests
 * the coupon list or reuses the cached one; both paths pick the best coupon and refresh the coupon
 * view before calling the caller's completion lambda. Picking a coupon in the dialog sets
 * selectedCoupon and redraws, which also writes the discounted price. The chosen coupon is kept in
 * PayState through savePayState and initViews, and its id is added to the pay request.
 */
package com.ralbetec.jalnoren.business.pay.activity.tablet

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.ralbetec.android.account.base.bean.DiscountCouponResultBean
import com.ralbetec.android.account.personalcenter.mvp.persent.DiscountCouponPersonalCenterPresenter
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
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
 * 支付页面：支持优惠券
 */
open class TabletPayMethodCouponActivity : TabletPayMethodActivity() {

    /**
     * A null list means it has not been requested, so onLoaded fetches it; otherwise the cached
     * list is reused.
     */
    var coupons: MutableList<DiscountCouponResultBean>? = null
    var selectedCoupon: DiscountCouponResultBean? = null
    /**
     * Reset before each coupon request; when true and no coupon is selected, the view says coupons
     * are available.
     */
    var hasAvailableCoupon = false

    
    override fun onCouponsClick() {
        // The dialog opens only for a non-empty list; it gets the current selection and the
        // original price, and its callback replaces selectedCoupon and redraws.
        coupons?.takeIf { it.isNotEmpty() }?.run {
            CouponSelectDialog(this@TabletPayMethodCouponActivity, this,
                selectedCoupon, payMethodData.price) { coupon ->
                        //不同优惠券更新ui
                        selectedCoupon = coupon
                        updateCouponView(this@TabletPayMethodCouponActivity)
                }.show()
        }
    }

    //选择最优优惠券
    fun selectBestCoupon(activity: TabletPayMethodCouponActivity) {
        activity.apply {
            // -1 means there is no best voucher. Otherwise the last entry with a matching
            // userVoucherID wins, and if none matches, selectedCoupon is left unchanged.
            if (payMethodData.mBestUserVoucherID != -1L){
                coupons?.run{
                    for (item in this)
                        if (item.userVoucherID == payMethodData.mBestUserVoucherID)
                            selectedCoupon = item
                }
            }
        }
    }
    //更新优惠券ui
    fun updateCouponView(activity: TabletPayMethodCouponActivity) {
        activity.apply {
            // Starts from the original price, overwritten below when a coupon is selected.
            findViewById<AutoTextView>(R.id.tvMoney).text = (payMethodData.price)
            selectedCoupon?.run {
                findViewById<AutoTextView>(R.id.tvCoupons).text = "-￥" + this.voucherValue
                // Example: price "30" with voucherValue 10 gives 20, which is stored in price and
                // shown on the label.
                val money = BigDecimal(payMethodData.price).subtract(this.voucherValue)
                this@apply.price = money.toString()
                // A result at or below zero shows "0" on the label.
                if(money.toDouble() <= 0.0)
                    findViewById<AutoTextView>(R.id.tvMoney).text = "0"
                else
                    findViewById<AutoTextView>(R.id.tvMoney).text =money.toString()
                findViewById<ImageView>(R.id.tvArrow).visibility = View.VISIBLE
                findViewById<AutoTextView>(R.id.tvCoupons).setTextColor(Color.parseColor("#FF6054"))
            }?:
                //没选择优惠券
                if (hasAvailableCoupon){
                    // With no coupon selected there are three states: some available, none at all
                    // with the arrow hidden, or coupons present but none usable with the arrow
                    // still shown.
                    findViewById<AutoTextView>(R.id.tvCoupons).setTextColor(Color.parseColor("#FF6054"))
                    findViewById<AutoTextView>(R.id.tvCoupons).text = "有可用优惠券"
                    findViewById<ImageView>(R.id.tvArrow).visibility = View.VISIBLE
                }else{
                    if (coupons==null || coupons!!.isEmpty()){
                        findViewById<AutoTextView>(R.id.tvCoupons).setTextColor(Color.parseColor("#666666"))
                        findViewById<AutoTextView>(R.id.tvCoupons).text = "暂无优惠券"
                        findViewById<ImageView>(R.id.tvArrow).visibility = View.GONE
                    }else{
                        findViewById<AutoTextView>(R.id.tvCoupons).setTextColor(Color.parseColor("#666666"))
                        findViewById<AutoTextView>(R.id.tvCoupons).text = "暂无可用优惠券"
                        findViewById<ImageView>(R.id.tvArrow).visibility = View.VISIBLE
                    }
                }
        }
    }
    //保存支付状态和选择的优惠券
    override fun savePayState() {
        run {
            // Clears the paying flag and stores the chosen method and coupon, so initViews can
            // restore the coupon on a later page instance.
            PayState.paying = false
            PayState.payStatus = selectedPayMethod
            PayState.discountCoupon = selectedCoupon
        }
    }

    override fun onLoaded(funLoadEd: () -> Unit) {
        findViewById<AutoRelativeLayout>(R.id.relPrice).visibility = View.VISIBLE
        findViewById<AutoRelativeLayout>(R.id.relCoupons).visibility = View.VISIBLE
        findViewById<AutoTextView>(R.id.tvPrice).text = getString(R.string.price_name) + payMethodData.price
        val packageId = payMethodData.packageID
        val isBase = payMethodData.isBase
        val price = payMethodData.price
        //优惠券加载完成后选择最优优惠券并更新ui
        val fun2: (DiscountCouponResultBean?) -> Unit = {
            selectBestCoupon(this@TabletPayMethodCouponActivity)
            updateCouponView(this@TabletPayMethodCouponActivity)
            funLoadEd.invoke()
        }
        //请求优惠券
        if (coupons == null) {
            // A null price is passed to the callback as zero.
            val pack = BigDecimal(price ?: "0")
            hasAvailableCoupon = false
            // The callback gets fun2 and the price; fun2 then runs the best-coupon choice, the
            // view refresh and the completion lambda.
            DiscountCouponPersonalCenterPresenter(null).vipVoucherList(
                packageId, isBase,
                CouponListCallback(this, fun2, pack)
            )
        } else {
            // With a cached list, the request is skipped and selection and refresh run at once.
            fun2.invoke(null)
        }

    }

    override fun onPaySuccess(payOrderInfoBean: BBPayOrderInfo) {
        super.onPaySuccess(payOrderInfoBean)
        val productName = payMethodData.productName
        selectedCoupon?.apply {
            // The analytics event with product name and voucher id is recorded only for a nonzero
            // voucher id.
            if (userVoucherID != 0L)
                AnalysisManager.recordEvent(
                    "V2F999AD0_0A94_5F17_3135_840CEE403AF8",
                    productName,
                    "$userVoucherID"
                )

        }
    }
    
    override fun initViews() {
        super.initViews()
        // Restores the coupon saved by savePayState.
        selectedCoupon = PayState.discountCoupon
    }

    override fun buildPayBean(payType: PayType?, payTypeList: List<PayType>?): PayBean {
        val payBean = super.buildPayBean(payType, payTypeList)
        selectedCoupon?.apply {
            // Sends the selected voucher id as a string; without a coupon the request stays as the
            // base built it.
            payBean.userVoucherId = userVoucherID.toString()
        }
        return payBean
    }
}
