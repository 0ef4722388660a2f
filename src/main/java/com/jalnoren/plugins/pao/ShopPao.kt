/*
 * Forwards shop calls to the plugin registered as "Shop", which each call looks up again. With no
 * plugin, isInShopCenter returns false and the other calls do nothing; openShop always passes null
 * product info.
 */
package com.jalnoren.plugins.pao

import android.app.Activity
import com.jalnoren.plugins.interfaces.IShop

/**
 * 商城Pao
 */
class ShopPao : BasePao() {
    companion object {
        /**
         * 当前是否在商城中心
         */
        fun isInShopCenter(): Boolean {
            // The safe call with the elvis operator turns a missing plugin into false.
            return (getPlugin("Shop") as IShop?)?.isInShopCenter() ?: false
        }

        /**
         * 商城中心
         */
        fun openShop(activity: Activity) {
            (getPlugin("Shop") as IShop?)?.openShop(activity, null)
        }

        /**
         * 小店详情界面
         */
        fun openShopDetail(activity: Activity, info: IShop.ShopInfoBean) {
            (getPlugin("Shop") as IShop?)?.openShopDetail(activity, info)
        }

        /**
         * 会员购买
         */
        fun vipPurchase(productId: String, name: String, from: String) {
            (getPlugin("Shop") as IShop?)?.vipPurchase(productId, name, from)
        }
    }
}
