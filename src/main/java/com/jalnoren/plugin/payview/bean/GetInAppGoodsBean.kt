package com.jalnoren.plugin.payview.bean

/**
 * Answer of InAppApi/GetInAppGoods: the goods the app sells in the game.
 */
class GetInAppGoodsBean {
    var inAppGoodsInfoList: List<InAppGoodsDetailBean>? = null
}

/**
 * One goods item of the server.
 */
class InAppGoodsDetailBean {
    var goodsID: Int = 0
    var goodsName: String? = null
    var price: String? = null
    var sku: String? = null
    var moduleIDList: List<String>? = null
    var isExemption: Boolean? = null
    var userType: String? = null

    fun toSkuDetailBean(): SkuDetailBean {
        val bean = SkuDetailBean()
        bean.id = goodsID
        bean.name = goodsName
        bean.price = price
        bean.productId = sku
        bean.moduleIDList = moduleIDList
        bean.isExemption = isExemption
        bean.userType = userType
        return bean
    }
}
