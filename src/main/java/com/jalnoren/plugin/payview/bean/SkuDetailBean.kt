package com.jalnoren.plugin.payview.bean

import com.jalnoren.plugin.payview.business.MerchandisePurchaseManager

/**
 * An in-app goods item as the game sees it (getSkuDetails) and as the purchase is made from.
 */
class SkuDetailBean {
    /** The server's goods id. */
    var id: Int = 0
    var name: String? = null
    var price: String? = null
    /** The goods' sku, the product id of the pay channels. */
    var productId: String? = null
    /** The game modules the goods unlock. */
    var moduleIDList: List<String>? = null
    /** Whether the goods may be free (limited-time free) for the user types below. */
    var isExemption: Boolean? = null
    /** Which users it is free for: "1" all, "2" paying users, "3" new users. */
    var userType: String? = null
    /** Whether it is free for this user now (worked out on the device). */
    var isLocalLimitFree: Boolean = false

    fun handleLocalIsLimitFree() {
        isLocalLimitFree = MerchandisePurchaseManager.isLimitFree(isExemption, userType)
    }
}
