package com.jalnoren.managers

/**
 * desc   : 流程验证逻辑判断是否显示验证弹窗的日志文本
 */
private class FlowVerifyLogicIsShowVerify4 : () -> String {
    /**
     * Fixed text: unlike the UNDEFINED and NEED cases, no verify state is appended.
     */
    override fun invoke(): String = "isShowVerify, VerifyStrategyType.NO_NEED"
}
