/*
 * Describes one native payment launch: the channel and provider codes, the merchant and trade
 * numbers, and the pay data, which is a signed string for WECHAT and ALI or QR image data for
 * KUAIQIAN. It also carries product details used for reporting. Every string field starts empty,
 * and the goods type defaults to VIP.
 */
package com.ralbetec.jalnoren.business.pay.base.bean

import androidx.annotation.StringDef

/**
 * @Desc 调起支付实体(原生独有)
 *
 */
class LaunchNativePayBean {
    /**
     * 支付方式 WECHAT("0100")、 ALI("0200")
     */
    var channelCode: String = ""

    /**
     *  支付商 WECHAT(0)、ALI(1)、KUAIQIAN(2)
     */
    var providerCode: String = ""

    /**
     * 商户号
     */
    var merchantNo: String = ""

    /**
     * 交易号
     */
    var tradeNo: String = ""

    /**
     * WECHAT和ALI的为加密好的签名串，KUAIQIAN是二维码图片的数据流
     */
    var payData: String = ""

    /**
     * 商品sku，rygx相关上报使用。
     */
    var sku: String = ""

    /**
     * 商品类型，rygx相关上报使用。
     */
    var skuType: String = ""

    /**
     * 会员商品的商品ID，服务端用来展示在订单中心的
     */
    var goodsId: String = ""

    /**
     * 商品名称，rygx相关上报使用。
     */
    var productName: String = ""

    /**
     * 商品描述，rygx相关上报使用
     */
    var productDesc: String = ""

    /**
     * 支付类型（vip,goods,innerGoods）
     * vip:会员商品，里面还会有购买场景信息
     * goods: 精品宝石商品
     * innerGoods： 内容分行场景的单品支付（内容分行，家长孩子在使用时遇到需要购买的内容，可以直接跳支付）
     */
    @PayGoodsType
    var payGoodsType: String = PayGoodsType.VIP

    /**
     * With source-only retention this annotation only guides lint checks on payGoodsType. At
     * runtime the field is a plain String that can hold any value.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(PayGoodsType.VIP, PayGoodsType.GOODS, PayGoodsType.INNER_GOODS)
    annotation class PayGoodsType {
        companion object {
            const val VIP = "vip"
            const val GOODS = "goods"
            const val INNER_GOODS = "innerGoods"
        }
    }
}
