/*
 * Opens a music album by ids and name, stops and queries playback, and returns a download list
 * string.
 */
package com.jalnoren.plugins.interfaces


/**
 * 音乐专辑插件的 Pao
 */
interface IMusicAlbum {
    fun toMusicAlbum(albumId: String?, albumName: String?, bbMusicId: String?)

    fun stopMusicPlay()

    fun isMusicPlaying(): Boolean

    fun getMusicDownloadList(): String?
}
