/*
 * Combines a flag set by the game with AccountManager data; isPaid checks membership first and
 * looks at the in-app goods list only when the user is not a member.
 */
package com.jalnoren.helper

import com.ralbetec.jalnoren.account.base.AccountManager

/**
 * 付费状态：会员（含联运渠道的会员）或买过内购商品都算已付费
 */
object BBPayHelper {

    /**
     * 联运渠道告知的会员状态（游戏通过路由设置）
     */
    private var isUnionVip = false

    @JvmStatic
    fun setIsUnionVip(isUnionVip: Boolean) {
        this.isUnionVip = isUnionVip
    }

    /**
     * 是否会员：账号会员或联运会员
     */
    @JvmStatic
    fun isMembers(): Boolean {
        return isUnionVip || AccountManager.getMemberData().isMembers
    }

    /**
     * 是否已付费：会员，或已购买过内购商品
     */
    @JvmStatic
    fun isPaid(): Boolean {
        if (isMembers()) {
            return true
        }
        val goods = AccountManager.getInAppOrderData().vipGoodsList
        // A null or empty goods list counts as not paid.
        return goods != null && goods.isNotEmpty()
    }
}
