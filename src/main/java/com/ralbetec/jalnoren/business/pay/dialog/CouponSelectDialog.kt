/*
 * Shows the coupons in a list whose rows give the value, the end time and a check mark on the
 * preselected coupon. Each row and the no-coupon view go through choose, which closes the dialog
 * and then passes the pick, or null, to onSelected.
 */
package com.ralbetec.jalnoren.business.pay.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.android.account.base.bean.DiscountCouponResultBean
import com.ralbetec.jalnoren.business.pay.R
import com.ralbetec.jalnoren.business.pay.base.BaseListAdapter
import com.ralbetec.jalnoren.business.pay.base.BaseViewHolder2
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 选择优惠券：列出可用券（金额、到期时间），当前选中的标出；点一张即选中并关闭，"不使用优惠券"选 null。
 * 选择结果交给 onSelected
 */
class CouponSelectDialog(
    activity: Activity,
    private val coupons: List<DiscountCouponResultBean>,
    private val selected: DiscountCouponResultBean?,
    private val price: String?,
    private val onSelected: (DiscountCouponResultBean?) -> Unit
) : Dialog(activity, R.style.Common_Dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.paybusiness_dialog_coupon_select)
        // A null price leaves the amount empty rather than printing null.
        findViewById<TextView>(R.id.tvCouponTitle).text = "可用优惠券（订单金额 ${price ?: ""}）"
        val list = findViewById<RecyclerView>(R.id.rvCoupons)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = CouponAdapter()
        findViewById<View>(R.id.tvNoCoupon).setOnClickListener { choose(null) }
    }

    private fun choose(coupon: DiscountCouponResultBean?) {
        // Dismissing first means the dialog is already closed when the callback runs, even if the
        // callback throws.
        dismiss()
        onSelected.invoke(coupon)
    }

    private inner class CouponAdapter : BaseListAdapter<DiscountCouponResultBean>(R.layout.paybusiness_item_coupon, coupons),
        CouponDialog.CouponItemBinder {
        override fun bindItem(holder: BaseViewHolder2, item: DiscountCouponResultBean) {
            holder.itemView.findViewById<TextView>(R.id.tvCouponValue).text = "${item.voucherValue}"
            // endDate is taken as epoch milliseconds and shown in the device's default time zone
            // and locale, e.g. 0 shows as 1970-01-01 00:00 in a UTC zone.
            holder.itemView.findViewById<TextView>(R.id.tvCouponEnd).text = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(item.endDate)) + "到期"
            // The match is by userVoucherID, not by identity; INVISIBLE keeps the mark's space so
            // rows line up, and a null selection marks no row.
            holder.itemView.findViewById<View>(R.id.ivCouponChecked).visibility =
                if (selected != null && selected.userVoucherID == item.userVoucherID) View.VISIBLE else View.INVISIBLE
            holder.itemView.setOnClickListener { choose(item) }
        }
    }
}
