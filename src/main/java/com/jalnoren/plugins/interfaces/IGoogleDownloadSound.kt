/*
 * One query returning a nullable sound path string for the game.
 */
package com.jalnoren.plugins.interfaces


/**
 * 谷歌下载音频插件的 Pao
 */
interface IGoogleDownloadSound {
    fun gameGetSoundPath(): String?
}
