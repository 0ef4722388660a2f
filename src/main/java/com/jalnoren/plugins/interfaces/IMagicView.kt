package com.jalnoren.plugins.interfaces

/**
 * 首页家长中心按钮插件（MagicView）
 */
interface IMagicView {
    /**
     * 打开空间不足弹窗
     */
    fun openInsufficientSpaceActivity()
}
