/*
 * Declares the shop plugin contract: reward-type codes, a mutable ShopInfoBean that callers fill
 * in and pass to openShop or openShopDetail, and calls that check whether the shop centre is open,
 * buy membership and refresh data.
 */
package com.jalnoren.plugins.interfaces

import android.app.Activity

interface IShop {

    /**
     * RewardType
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class RewardType {
        companion object {
            /**
             * These codes are the values meant for ShopInfoBean.rewardType, whose default of 0
             * matches NONE.
             */
            const val NONE = 0     // 无
            const val FOREVER = 1  // 永久
            const val DAY = 2      // 每日
            const val MINUTE = 3   // 每X分钟可领取一次
            const val ONCE = 4     // 仅一次
        }
    }

    /**
     * 商品信息
     * rewardType 见【RewardType】，0 为无
     * rewardTime，奖励时长
     */
    class ShopInfoBean {
        var moduleID: String = ""

        var goodsID: String = ""
        var showReward: Boolean = false
        /**
         * rewardType is a plain Int, so any number is accepted here, not just the RewardType
         * codes.
         */
        var rewardType = 0
        var rewardTime = 0
    }

    // 当前是否在商城中心
    fun isInShopCenter(): Boolean

    // 商城中心
    fun openShop(activity: Activity, info: ShopInfoBean?)

    // 小店详情界面
    fun openShopDetail(activity: Activity, info: ShopInfoBean)

    // 会员购买
    fun vipPurchase(productId: String, name: String, from: String)

    // 用户数据刷新
    @Deprecated(message = "方法已过期")
    fun refreshData()
}
