package com.jalnoren.managers

/**
 * desc   : 流程验证逻辑判断是否显示验证弹窗的日志文本
 */
private class FlowVerifyLogicIsShowVerify2 : () -> String {
    /**
     * Reads FlowVerifyLogic.isVerifySucceed when invoked, not when this object is created.
     */
    override fun invoke(): String =
        "isShowVerify, VerifyStrategyType.UNDEFINED, isVerifySucceed: ${FlowVerifyLogic.isVerifySucceed}"
}
