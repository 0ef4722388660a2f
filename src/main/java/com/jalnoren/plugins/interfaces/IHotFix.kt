/*
 * Starts a hot-fix info request and exposes a nullable game patch path.
 */
package com.jalnoren.plugins.interfaces


/**
 * 热更新插件的 Pao
 */
interface IHotFix {
    fun startRequestServiceHotFixInfo()

    fun getGamePatchPath(): String?
}
