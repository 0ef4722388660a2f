package com.jalnoren.plugins.interfaces

/**
 * 休息页插件
 */
interface IRest {
    /**
     * 当前是否在休息页中
     */
    fun isInRest(): Boolean

    /**
     * 打开休息页
     */
    fun showRest()
}
