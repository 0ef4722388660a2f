/*
 * Passes caught Lua or U3d error text on as nullable strings.
 */
package com.jalnoren.plugins.interfaces


/**
 * 错误上报插件的 Pao
 */
interface ISentry {
    fun caughtLuaError(error: String?)

    fun caughtU3dError(error: String?)
}
