/*
 * One call opening a web navigator picked by an integer type.
 */
package com.jalnoren.plugins.interfaces


/**
 * 网页插件的 Pao
 */
interface IWebView {
    fun openWebNavigator(type: Int)
}
