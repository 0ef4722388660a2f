/*
 * Renders one discount coupon card and keeps its button and expiry text current while the view is
 * attached to a window. bind stores the bound clock value, coupon and listener, then renderCoupon
 * fills static text and calls updateCountdown and updateButton. Attaching subscribes to coupon
 * events from RxBus: timer ticks re-run both updates, and a claim success for the matching voucher
 * rewrites the coupon's dates and status first. Detaching drops that subscription. Button taps
 * send the action chosen by the last updateButton call to the listener.
 */
package com.ralbetec.jalnoren.membercenter.core.modules.coupon.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.ralbetec.android.account.base.bean.DiscountCouponResultBean
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.bean.CouponEventBean
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.bean.CouponStatus
import com.ralbetec.jalnoren.membercenter.core.ui.widget.shadow.ShadowShape
import com.ralbetec.jalnoren.membercenter.databinding.MemberCouponDialogBinding
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterDelegate
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.ralbetec.jalnoren.utils.RxBus
import com.superdo.magina.autolayout.AutoLayout
import java.text.SimpleDateFormat
import java.util.Date
import jonathanfinerty.once.Once
import rx.Subscriber
import rx.Subscription
import rx.schedulers.Schedulers

class DiscountCouponView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val binding =
        MemberCouponDialogBinding
            .inflate(LayoutInflater.from(context), this, true)

    /**
     * Non-null only between attach and detach; the null check in subscribeTimer relies on this so
     * repeated attaches never stack subscriptions.
     */
    private var timerSubscription: Subscription? = null
    /**
     * Clock value passed to bind; CouponPeriod uses it to clamp dynamic start dates, while status
     * checks read the live clock.
     */
    private var currentTime: Long = 0L // 当前时间
    /**
     * Written only by updateButton and read at click time, so a tap reports the state shown by the
     * most recent refresh.
     */
    private var action: CouponAction = CouponAction.NotAction
    /**
     * Null until bind runs, and getCoupon then returns null, so timer events arriving earlier are
     * ignored.
     */
    private var coupon: DiscountCouponResultBean? = null
    private var listener: OnCouponActionListener? = null

    enum class CouponAction {
        ToClaim, // 领取
        ToUse, // 去使用
        ToEffect, // 待生效
        NotAction // 无操作
    }

    /**
     * Receives the action chosen by updateButton together with the coupon that renderCoupon wired
     * to the button.
     */
    interface OnCouponActionListener {
        fun onActionClick(action: CouponAction, coupon: DiscountCouponResultBean)
    }

    private fun subscribeTimer() {
        if (timerSubscription == null) {
            timerSubscription =
                RxBus
                    .get()
                    .autoUnRegister(
                        "RXBUS_COUPON_TIMER",
                        CouponEventBean::class.java
                    )
                    .onBackpressureDrop()
                    .observeOn(Schedulers.io())
                    .subscribe(object : Subscriber<CouponEventBean>() {
                        override fun onNext(couponEventBean: CouponEventBean) {
                            // onNext runs on the io scheduler, so the view work is handed to
                            // HandlerUtil.post rather than done on that thread.
                            HandlerUtil.post {
                                handleEvent(couponEventBean, this@DiscountCouponView)
                            }
                        }

                        override fun onCompleted() {
                            // ignore
                        }

                        override fun onError(e: Throwable) {
                            // ignore
                        }

                        private fun handleEvent(
                            couponEventBean: CouponEventBean?,
                            discountCouponView: DiscountCouponView
                        ) {
                            // Events with other action strings, or a null bean, fall through with
                            // no effect.
                            when (couponEventBean?.action) {
                                "ACTION_TIMER" -> {
                                    val coupon = getCoupon(discountCouponView) ?: return
                                    discountCouponView.run {
                                        refreshCountdown(coupon)
                                        refreshButton(coupon)
                                    }
                                }
                                "ACTION_CLAIM_SUCCESS" -> {
                                    val coupon = getCoupon(discountCouponView) ?: return
                                    // Events carry a couponId, so a claim for another voucher
                                    // leaves this card untouched.
                                    if (coupon.voucherID != couponEventBean.couponId) return
                                    val currentTimeMillis =
                                        MemberCenterDelegate.getCurrentTimeMillis()
                                    // The period is computed with the live clock before status
                                    // changes, since CouponPeriod only applies the dynamic window
                                    // while CouponStatus.isNotClaimed holds for the item; the
                                    // resulting dates are then written into the bound bean itself.
                                    val couponPeriod = CouponPeriod(currentTimeMillis, coupon)
                                    coupon.startDate = couponPeriod.startDate
                                    coupon.endDate = couponPeriod.endDate
                                    coupon.status = 1
                                    discountCouponView.run {
                                        refreshButton(coupon)
                                        refreshCountdown(coupon)
                                    }
                                }
                            }
                        }
                    })
        }
    }

    /**
     * Works out the effective validity window. The item's own dates are used unless the coupon is
     * unclaimed and isDynamicExpire is 1; then the window starts at the later of the item start
     * and one second before currentTime, and lasts expireSeconds, capped at the item end. Example:
     * currentTime 10,000, startDate 5,000, expireSeconds 60, endDate 100,000 gives start 9,000 and
     * end 69,000.
     */
    class CouponPeriod(currentTime: Long, item: DiscountCouponResultBean) {
        var startDate = 0L
            private set
        var endDate = 0L
            private set

        init {
            startDate = item.startDate
            endDate = item.endDate
            var start =
                if (item.startDate > (currentTime - 1000L)) {
                    item.startDate
                } else {
                    currentTime - 1000L
                }
            if (CouponStatus.isNotClaimed(item) && item.isDynamicExpire == 1) {
                startDate = if (item.startDate > start) item.startDate else start
                endDate =
                    if (item.endDate < startDate + item.expireSeconds * 1000) {
                        item.endDate
                    } else {
                        startDate + item.expireSeconds * 1000
                    }
            }
        }
    }

    /**
     * These helpers let the anonymous Subscriber reach the bound coupon and the private update
     * methods of a given view instance.
     */
    companion object {
        fun getCoupon(discountCouponView: DiscountCouponView): DiscountCouponResultBean? =
            discountCouponView.coupon

        fun DiscountCouponView.refreshCountdown(coupon: DiscountCouponResultBean) {
            updateCountdown(coupon)
        }

        fun DiscountCouponView.refreshButton(coupon: DiscountCouponResultBean) {
            updateButton(coupon)
        }
    }

    fun bind(
        currentTime: Long,
        item: DiscountCouponResultBean,
        listener: OnCouponActionListener
    ) {
        // Fields are set before rendering because updateButton and updateCountdown read
        // currentTime, and timer events read coupon.
        this.currentTime = currentTime
        this.coupon = item
        this.listener = listener
        renderCoupon(item)
    }

    private fun renderCoupon(item: DiscountCouponResultBean) {
        try {
            binding.run {
                priceText.text = item.voucherValue.toString()
                couponTitle.text = item.voucherName
                couponHint.text = item.voucherDesc
                if (item.markText.isNotBlank()) {
                    var mark = item.markText
                    // Tag text is cut to its first four characters, so "ABCDEF" shows as "ABCD".
                    if (mark.length > 4) {
                        mark = mark.substring(0, 4)
                    }
                    couponTagText.text = mark
                    couponTagText.visibility = View.VISIBLE
                } else {
                    couponTagText.visibility = View.GONE
                }
                couponBtn.setOnClickListener {
                    onButtonClick(this@DiscountCouponView, item, it)
                }
                updateCountdown(item)
                updateButton(item)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateButton(item: DiscountCouponResultBean) {
        val current = MemberCenterDelegate.getCurrentTimeMillis()
        // The window is built from the bound currentTime, but expiry and waiting checks below
        // compare against the live clock in current.
        val couponPeriod = CouponPeriod(currentTime, item)
        val startDate = couponPeriod.startDate
        val endDate = couponPeriod.endDate
        val autoLayoutUnitSize = AutoLayout.getUnitSize()

        // It is reset on every call because only the waiting branch changes it.
        binding.couponBtnText.setTextColor(Color.WHITE)
        // Branches are tried in order: used, expired or sold out first, then unclaimed, then not
        // yet effective, then unused. If none match, the text and action keep their previous
        // values.
        when {
            // The non-short-circuit or evaluates all three checks, and the inner when repeats them
            // to pick which label to show.
            CouponStatus.isUsed(item) or
                CouponStatus.isExpired(item, current, endDate) or
                CouponStatus.isLootAll(item) -> {
                action = CouponAction.NotAction
                when {
                    CouponStatus.isUsed(item) -> binding.couponBtnText.text =
                        "\u5df2\u4f7f\u7528" // "已使用"
                    CouponStatus.isExpired(item, current, endDate) -> binding.couponBtnText.text =
                        "\u5df2\u8fc7\u671f" // "已过期"
                    CouponStatus.isLootAll(item) -> binding.couponBtnText.text =
                        "\u5df2\u62a2\u5149" // "已抢光"
                }
                // Style changes are skipped when the button has no data; otherwise the modified
                // object is written back through the data property.
                binding.couponBtn.data?.run {
                    innerShadow = null
                    outerShadow = null
                    shadowType = Color.parseColor("#C7C7C7")
                    binding.couponBtn.data = this
                }
            }
            CouponStatus.isNotClaimed(item) -> {
                action = CouponAction.ToClaim
                binding.couponBtnText.text = "\u9886\u53d6" // "领取"
                binding.couponBtn.data?.run {
                    // Shadow sizes are multiplied by AutoLayout's unit size so they scale with the
                    // screen like the rest of the layout.
                    innerShadow =
                        ShadowShape.ShadowParams(
                            -150 * autoLayoutUnitSize,
                            0 * autoLayoutUnitSize,
                            150 * autoLayoutUnitSize,
                            1 * autoLayoutUnitSize,
                            Color.parseColor("#FB5207")
                        )
                    outerShadow =
                        ShadowShape.ShadowParams(
                            0 * autoLayoutUnitSize,
                            12 * autoLayoutUnitSize,
                            10 * autoLayoutUnitSize,
                            1 * autoLayoutUnitSize,
                            Color.parseColor("#44FF6A03")
                        )
                    shadowType = Color.parseColor("#FF711C")
                    binding.couponBtn.data = this
                }
            }
            CouponStatus.isWaitEffect(current, startDate) -> {
                action = CouponAction.ToEffect
                binding.couponBtnText.text = "\u5f85\u751f\u6548" // "待生效"
                binding.couponBtnText.setTextColor(Color.parseColor("#9F602B"))
                binding.couponBtn.data?.run {
                    innerShadow = null
                    outerShadow = null
                    shadowType = Color.parseColor("#FFCB6B")
                    binding.couponBtn.data = this
                }
            }
            CouponStatus.isUnused(item) -> {
                action = CouponAction.ToUse
                binding.couponBtnText.text = "\u53bb\u4f7f\u7528" // "去使用"
                binding.couponBtn.data?.run {
                    innerShadow = null
                    outerShadow =
                        ShadowShape.ShadowParams(
                            0 * autoLayoutUnitSize,
                            12 * autoLayoutUnitSize,
                            10 * autoLayoutUnitSize,
                            1 * autoLayoutUnitSize,
                            Color.parseColor("#44FF6A03")
                        )
                    shadowType = Color.parseColor("#FF3400")
                    binding.couponBtn.data = this
                }
            }
        }
    }

    private fun updateCountdown(item: DiscountCouponResultBean) {
        val current = MemberCenterDelegate.getCurrentTimeMillis()
        val couponPeriod = CouponPeriod(currentTime, item)
        val startDate = couponPeriod.startDate
        val endDate = couponPeriod.endDate
        // The millisecond difference is divided by 1000 with truncation toward zero, so 3,725,000
        // ms gives 3725, which splits into 1 hour, 2 minutes and 5 seconds, shown as 01:02:05. A
        // difference of -500 ms truncates to 0 and still counts as non-negative.
        val millisecondRemain = (endDate - current) / 1000
        val hourRemain = millisecondRemain / 3600
        val minuteRemain = millisecondRemain % 3600 / 60
        val secondRemain = millisecondRemain % 60

        // 判断是否展示倒计时
        if (millisecondRemain >= 0L &&
            !CouponStatus.isWaitEffect(current, startDate)
        ) {
            // 展示时间差，阈值48h
            if (hourRemain >= 48L) {
                // At 172,800 or more seconds left, only the end date is shown instead of a ticking
                // countdown.
                binding.priceExpiredTimeBox.visibility = View.GONE
                binding.priceExpired.visibility = View.VISIBLE
                val expireDate =
                    SimpleDateFormat("yyyy.MM.dd")
                        .format(Date(endDate))
                binding.priceExpired.text = "$expireDate \u5230\u671f"
                binding.priceExpired.setUnitTextSize(30f)
            } else {
                // 需要刷新倒计时
                binding.priceExpiredTimeBox.visibility = View.VISIBLE
                binding.priceExpired.visibility = View.VISIBLE
                binding.priceExpired.text = "\u8ddd\u5238\u5230\u671f" // "距券到期"
                binding.priceExpired.setUnitTextSize(30f)
                // %02d pads each part to two digits; hours are not capped here, but this branch
                // only runs below 48.
                binding.couponExpiredHour.text = String.format("%02d", hourRemain)
                binding.couponExpiredMinute.text = String.format("%02d", minuteRemain)
                binding.couponExpiredSecond.text = String.format("%02d", secondRemain)
            }
        } else {
            // Reached when the window has ended or has not started yet, and shows the whole
            // start-end date range in the smaller text size.
            binding.priceExpiredTimeBox.visibility = View.GONE
            binding.priceExpired.visibility = View.VISIBLE
            binding.priceExpired.setUnitTextSize(27f)
            // SimpleDateFormat follows the device's default time zone, so the same timestamps can
            // show different dates on different devices.
            val startText =
                SimpleDateFormat("yyyy.MM.dd")
                    .format(Date(startDate))
            val endText =
                SimpleDateFormat("yyyy.MM.dd")
                    .format(Date(endDate))
            binding.priceExpired.text = "$startText-$endText"
        }
    }

    private fun unsubscribeTimer() {
        // Clearing the field after unsubscribing lets the next attach subscribe again.
        timerSubscription?.unsubscribe()
        timerSubscription = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Ticks only refresh while attached, so a detached card keeps whatever it last showed.
        subscribeTimer()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unsubscribeTimer()
    }

    private fun onButtonClick(
        discountCouponView: DiscountCouponView,
        coupon: DiscountCouponResultBean,
        it: View
    ) {
        // The Once tag is shared by every instance, so a tap on any coupon card within 500 ms of
        // the last accepted one is dropped.
        if (!Once.beenDone(500L, "DialogCouponViewBtn")) {
            Once.markDone("DialogCouponViewBtn")
            // The coupon argument is the item captured when renderCoupon set the click listener,
            // not a fresh read of the coupon field.
            discountCouponView.listener?.onActionClick(discountCouponView.action, coupon)
        }
    }

}
