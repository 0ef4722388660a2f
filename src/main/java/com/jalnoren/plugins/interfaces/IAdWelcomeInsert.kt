/*
 * A loaded check and a no-argument show, both forwarded by AdBasePao.
 */
package com.jalnoren.plugins.interfaces

/**
 * 欢迎页插屏广告
 */
interface IAdWelcomeInsert {
    fun isAdWelcomeInsertLoaded(): Boolean

    fun showWelcomeInsertActivity()
}
