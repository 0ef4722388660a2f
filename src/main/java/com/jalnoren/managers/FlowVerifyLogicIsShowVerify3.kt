package com.jalnoren.managers

/**
 * desc   : 流程验证逻辑判断是否显示验证弹窗的日志文本
 */
private class FlowVerifyLogicIsShowVerify3 : () -> String {
    /**
     * The isVerifySucceed value shown is the one current at invoke time.
     */
    override fun invoke(): String =
        "isShowVerify, VerifyStrategyType.NEED, isVerifySucceed: ${FlowVerifyLogic.isVerifySucceed}"
}
