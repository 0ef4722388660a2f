package com.jalnoren.managers

/**
 * desc   : 流程验证逻辑中设置验证配置的日志文本
 */
private class FlowVerifyLogicSetVerifySettingConfig1(private val isNeed: Boolean) : () -> String {
    /**
     * isNeed is captured at construction, so the text reflects that value.
     */
    override fun invoke(): String = "setVerifySettingConfig, isNeed: $isNeed"
}
