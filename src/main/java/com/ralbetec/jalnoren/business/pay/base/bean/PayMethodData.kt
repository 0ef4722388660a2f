package com.ralbetec.jalnoren.business.pay.base.bean

/**
 * PayMethod的透传参数封装
 */
class PayMethodData {
    /**
     * 商品名称
     */
    var productName: String? = null

    /**
     * 购买对应套餐的id
     */
    var productId: String? = null

    /**
     * 支付金额（以分为单位）
     */
    var price: String? = null

    /**
     * 支付成功文案 此处主要透传支付成功后，出现“参数错误”提示以保证正常体验
     * 结构为:成功文案^主标题^跳转的指定地址不需要跳转打开时的标题
     * 例如：支付成功,即可解锁阿狸全部资源，马上去充钱&美猴王全部资源，马上去会员&文案跳转地址^上海话学习营&不跳转
     */
    var paySuccessTip: String? = null

    /**
     * 套餐ID	广告用
     */
    var packageID: Long = 0L

    /**
     * 是否是基础套餐（0-基础、1-常规、2-限时） 广告大会员数据上报用
     */
    var isBase = 0

    /**
     * 商品的sku 加密上报数据时需要
     */
    var sku: String? = null

    /**
     * 用于区分连续/普通 1是连续，其他为普通 请参看PriceTypeEnum
     */
    var priceType = 0

    /**
     * 拇指实拇指实需要，使用appid获得渠道号
     */
    var subMarket: String? = null

    /**
     * 此次结算匹配到的最优的优惠券/满减券ID,对后面一些配套功能起作用
     *
     */
    var mBestUserVoucherID = DEFAULT_BEST_USER_VOUCHER_ID

    /**
     * 会员组延时上传的必要参数（旧会员组）
     */
    var moduleIDList: List<String?>? = null

    /**
     * 会员组延时上传的必要参数（是否是限免商品）
     */
    var isLimitFree = false

    /**
     * 拇指固件：用户类型使用
     */
    var userType: String? = null

    /**
     * 拇指固件相关：子月卡商品的数量
     */
    var childGoodsAmount = 0

    /**
     * Only these constants and the factories below are shared; callers otherwise set fields one by
     * one.
     */
    companion object {
        /**
         * 默认的最优优惠券 值
         */
        const val DEFAULT_BEST_USER_VOUCHER_ID = -1L

        /**
         * 广告大会员数据组装
         *
         * @param productName   产品名称
         * @param productId     产品ID
         * @param price         价格
         * @param packageID     套餐ID
         * @param isBase        是否是基础套餐
         * @param subMarket     拇指实拇指实需要，使用appid获得渠道号
         * @param sku           sku
         * @param priceType     priceType
         * @return PayMethodData
         */
        @JvmStatic
        fun createMemberData(
            productName: String?, productId: String?, price: String?, packageID: Long,
            isBase: Int, sku: String?, priceType: Int, subMarket: String?
        ): PayMethodData {
            // Fields not set here keep their defaults: paySuccessTip, userType and moduleIDList
            // stay null, isLimitFree false, childGoodsAmount 0.
            val data = PayMethodData()
            data.productName = productName
            data.productId = productId
            data.price = price
            data.packageID = packageID
            data.isBase = isBase
            data.sku = sku
            data.priceType = priceType
            data.subMarket = subMarket
            return data
        }

        /**
         * 采购相关数据组装
         *
         * @param productName     产品名称
         * @param productId       产品ID
         * @param price           商品价格(以分为单位)
         * @param sku             商品的sku
         * @param priceType       是否是连续包月产品，1：连续包月，其他：普通产品
         * @param moduleIDList    需要延时上报"会员组"的values部分，跳转到固件后端进行延时上传
         * @param isLimitFree     是否是限免商品，这个比较特殊，可能是从其他什么途径购买的限免套餐
         * @param userType        用户类型
         * @param childGoodsAmount 商品的数量，拇指固件相关：子月卡商品的数量
         * @return PayMethodData
         */
        @JvmStatic
        fun createPurchasingData(
            productName: String?, productId: String?, price: String?,
            sku: String?, priceType: Int, moduleIDList: List<String?>?,
            isLimitFree: Boolean?, userType: String?, childGoodsAmount: Int = 0
        ): PayMethodData {
            // packageID stays 0L, isBase 0, and subMarket and paySuccessTip stay null.
            val data = PayMethodData()
            data.productName = productName
            data.productId = productId
            data.price = price
            data.sku = sku
            data.priceType = priceType
            data.moduleIDList = moduleIDList
            // A null isLimitFree keeps the default false instead of overwriting it.
            if (isLimitFree != null) {
                data.isLimitFree = isLimitFree
            }
            data.userType = userType
            data.childGoodsAmount = childGoodsAmount
            return data
        }

        /**
         * 课程路由表相关数据组装
         *
         * @param productName    产品名称
         * @param productId      产品ID
         * @param price          商品价格(以分为单位)
         * @param paySuccessTip  需要透传支付成功时的弹窗标题
         * @param sku            商品的sku
         * @param priceType      是否是连续包月产品，1：连续包月，其他：普通产品
         * @return PayMethodData
         */
        @JvmStatic
        fun createRouteTableData(
            productName: String?, productId: String?, price: String?,
            paySuccessTip: String?, sku: String?, priceType: Int
        ): PayMethodData {
            // The price is in fen, so "1990" means 19.90 yuan.
            val data = PayMethodData()
            data.productName = productName
            data.productId = productId
            data.price = price
            data.paySuccessTip = paySuccessTip
            data.sku = sku
            data.priceType = priceType
            return data
        }
    }
}
