/*
 * Shows a fixed list of coupon beans in a RecyclerView, with one DiscountCouponView per row. The
 * adapter keeps the time, list and listener it was constructed with. onCreateViewHolder builds an
 * empty view, and onBindViewHolder passes the same time and listener, plus the bean at that
 * position, to the view's own bind.
 */
package com.ralbetec.jalnoren.membercenter.core.modules.coupon.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.android.account.base.bean.DiscountCouponResultBean
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.view.DiscountCouponView

class DiscountCouponAdapter(
    private val currentTime: Long,
    items: List<DiscountCouponResultBean>,
    private val listener: DiscountCouponView.OnCouponActionListener
) : RecyclerView.Adapter<DiscountCouponAdapter.CouponViewHolder>() {

    /**
     * Positions index straight into this list and getItemCount reports its size.
     */
    private val coupons = items

    // 自定义ViewHolder
    class CouponViewHolder(itemView: DiscountCouponView) : RecyclerView.ViewHolder(itemView) {

        // 绑定数据方法
        fun bind(
            currentTime: Long,
            bean: DiscountCouponResultBean,
            listener: DiscountCouponView.OnCouponActionListener
        ) {
            (itemView as DiscountCouponView).bind(currentTime, bean, listener)
        }
    }

    // 创建ViewHolder时调用
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        // 动态创建并返回DiscountCouponView实例
        val view = DiscountCouponView(BBHelper.getAppContext())
        // The view is built from the application context, not the parent's, and bind later casts
        // itemView back to DiscountCouponView.
        return CouponViewHolder(view)
    }

    // 绑定数据到视图
    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        // 获取当前位置的数据
        holder.bind(currentTime, coupons[position], listener)
    }

    // 获取列表总个数
    override fun getItemCount(): Int = coupons.size
}
