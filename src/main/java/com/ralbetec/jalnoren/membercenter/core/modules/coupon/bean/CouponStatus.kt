/*
 * Classifies a DiscountCouponResultBean by its status code and dates, using checks that keep no
 * state. Normal (0) and Unused (1) both count as unused. The expiry and pending-start checks
 * compare times the caller passes in, while the expiry-notice check reads the current time from
 * MemberCenterDelegate.
 */
package com.ralbetec.jalnoren.membercenter.core.modules.coupon.bean

import com.ralbetec.android.account.base.bean.DiscountCouponResultBean
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterDelegate

object CouponStatus {

    //状态  0：正常  （-1：失效，1：正常，10：已使用，5：未领取）
    //失效
    const val Overdue = -1

    //未使用
    const val Unused = 1

    //未领取
    const val NotClaimed = 5

    //已使用
    const val Used = 10

    //正常状态，和未使用归为一类
    const val Normal = 0

    /**
     * 是否未领取
     */
    fun isNotClaimed(item: DiscountCouponResultBean): Boolean {
        return item.status == NotClaimed
    }

    /**
     * 是否未使用
     */
    fun isUnused(item: DiscountCouponResultBean): Boolean {
        return item.status == Unused || item.status == Normal
    }

    //是否已使用
    fun isUsed(item: DiscountCouponResultBean): Boolean {
        return item.status == Used
    }

    //剩余名额为0(领取完) 并且 未领取
    fun isLootAll(item: DiscountCouponResultBean): Boolean {
        // A coupon that has already been claimed is never reported as sold out, even when
        // leftCount is 0.
        return item.leftCount == 0 && item.status == NotClaimed
    }

    /**
     * 是否过期
     */
    fun isExpired(item: DiscountCouponResultBean, currentTime: Long, endTime: Long): Boolean {
        // The status or the clock can each decide alone, so a coupon still marked unused counts as
        // expired once currentTime passes endTime.
        return item.status == Overdue || currentTime > endTime
    }

    /**
     * 即将过期
     */
    fun isOverdueTips(item: DiscountCouponResultBean): Boolean {
        if (item.expireNoticeDay != 0) {
            if (isUnused(item)) {//未使用
                //计算当前时间是否在指定时间内 提示时间
                val startNoticeTime =
                    item.endDate - item.expireNoticeDay * 24L * 60 * 60 * 1000 //有效期结束时间前XX天开始提醒
                val current = MemberCenterDelegate.getCurrentTimeMillis()
                if (startNoticeTime < current && current < item.endDate) {
                    return true
                }
            }
        }
        return false
    }

    //即将生效
    fun isWaitEffect(currentTime: Long, startTime: Long): Boolean {
        return currentTime < startTime
    }
}
