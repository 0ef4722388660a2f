/*
 * A single playVideo on a nullable path, matching IMathCustom.
 */
package com.jalnoren.plugins.interfaces


/**
 * 音乐盒定制插件的 Pao
 */
interface IMusicBoxCustom {
    fun playVideo(path: String?)
}
