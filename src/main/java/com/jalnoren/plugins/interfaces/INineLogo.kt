package com.jalnoren.plugins.interfaces


/**
 * 九宫格 Logo 插件：返回键是否由它处理
 */
interface INineLogo {
    fun isBackPressed(): Boolean
}
