/*
 * A single playVideo on a nullable path, the same shape as IMusicBoxCustom.
 */
package com.jalnoren.plugins.interfaces


/**
 * 数学定制插件的 Pao
 */
interface IMathCustom {
    fun playVideo(path: String?)
}
