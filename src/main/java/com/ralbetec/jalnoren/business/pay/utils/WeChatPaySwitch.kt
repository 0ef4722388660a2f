/*
 * Reads the WeChat pay switch from remote configuration, logging the value only in debug builds.
 */
package com.ralbetec.jalnoren.business.pay.utils

import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager

/**
 * 微信支付开关
 */
object WeChatPaySwitch {

    fun log(msg: String) {
        if (BBHelper.isDebug()) LogUtil.d("PAY_VIEW_TAG", msg)
    }

    /**
     * 判断是否微信支付开关
     */
    fun isWeChatPayEnabled(): Boolean {
        // Reads key enable under matrix_Pay_WX_Switch, passing false as the default the lookup may
        // return.
        val needSwitchWeChatPay = ConfigManager.getInstance()
            .getConfig("matrix_Pay_WX_Switch", "enable", false)
        log("needSwitchWeChatPay$needSwitchWeChatPay")
        return needSwitchWeChatPay
    }
}
