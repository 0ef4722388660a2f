/*
 * An exit dialog, an exit for super apps, and an exit event with a type and three strings.
 */
package com.jalnoren.plugins.interfaces


/**
 * 退出插件：退出弹窗、超级应用退出、退出统计
 */
interface IShutdown {
    fun showExitGameDialog()

    fun exitGameForSuperApp()

    fun setExitGameAnalysis(type: Int, var1: String?, var2: String?, var3: String?)
}
