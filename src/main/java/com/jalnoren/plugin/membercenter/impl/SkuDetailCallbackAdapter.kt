/*
 * Forwards the pay plugin's sku result list, null included, to the member center's callback
 * unchanged.
 */
package com.jalnoren.plugin.membercenter.impl

import com.jalnoren.plugins.interfaces.ISkuDetailCallback
import com.ralbetec.jalnoren.membercenter.api.IMemberCenterPayInterface

/**
 * 商品详情回调适配器：把支付插件的结果交给会员中心的回调。
 */
internal class SkuDetailCallbackAdapter(private val callBack: IMemberCenterPayInterface.CallBack) : ISkuDetailCallback {

    override fun success(result: MutableList<String>?) {
        callBack.success(result)
    }
}
