package com.ralbetec.jalnoren.membercenter.constant

/**
 * Values are used as log tags, so changing one breaks filters matching it.
 */
object MemberCenterLogTag {
    // core 模块日志
    const val CORE = "MC_CORE"

    // 网络请求日志
    const val NETWORK = "MC_请求"

    // 权限相关日志
    const val PERMISSION = "MC_权限"

    //home 弹窗链
    const val HOME_DIALOG_CHAIN = "home_dialog_chain_tag"
}
