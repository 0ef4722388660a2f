/*
 * Process-wide state: init and destroy toggle inited, the web page logic toggles
 * isInCustomService, and synUnreadCount zeroes userUnreadCount whenever any gate is closed.
 */
package com.jalnoren.customerservice

import com.jalnoren.config.ConfigConstants
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager

/**
 * 家长中心在线客服：开关取自远程配置 matrix_PC_CS_Switch；记下用户未读消息数和当前是否在客服页中
 */
object CustomServiceLogic {

    private var inited = false

    /**
     * 用户未读消息数
     */
    @JvmStatic
    var userUnreadCount = 0

    /**
     * 当前是否在客服页中（在客服页中时不累计未读数）
     */
    @JvmStatic
    var isInCustomService = false

    fun init() {
        inited = true
    }

    fun destroy() {
        inited = false
        // Cleared so that a later init does not behave as if a service page were still open, which
        // would keep zeroing the count.
        isInCustomService = false
    }

    /**
     * 客服是否开启（远程配置开关，默认关闭）
     */
    fun isCustomServiceOpen(): Boolean {
        return ConfigManager.getInstance().getConfig(ConfigConstants.PC_CUSTOMER_SERVICE_SWITCH, "switch", false)
    }

    /**
     * 同步未读数：客服关闭、未初始化或正在客服页中时清零
     */
    fun synUnreadCount() {
        // Only ever clears the count: when all gates are open, the count is left as it was, since
        // nothing here adds to it.
        if (!inited || isInCustomService || !isCustomServiceOpen()) {
            userUnreadCount = 0
        }
    }
}
