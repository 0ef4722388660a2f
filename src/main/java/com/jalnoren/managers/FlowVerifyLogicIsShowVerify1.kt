package com.jalnoren.managers

/**
 * desc   : 流程验证逻辑判断是否显示验证弹窗的日志文本
 */
private class FlowVerifyLogicIsShowVerify1 : () -> String {
    /**
     * The text is built only when this function is invoked.
     */
    override fun invoke(): String = "isShowVerify"
}
