/*
 * One call taking an integer album id; AudioPlayPao forwards it.
 */
package com.jalnoren.plugins.interfaces


/**
 * 音频播放插件的 Pao
 */
interface IAudioPlay {
    fun openAudioPlayPage(albumId: Int)
}
