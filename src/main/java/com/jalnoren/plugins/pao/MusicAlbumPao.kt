/*
 * Forwards music-album calls to the "MusicAlbum" module, looked up on each call. Without it,
 * opening an album and stopping playback do nothing, `isMusicPlaying` returns false, and
 * `getMusicDownloadList` returns null rather than an empty list string.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IMusicAlbum

/**
 * 音乐专辑插件的 Pao；插件不存在时查询返回默认值，其余调用不做事
 */
class MusicAlbumPao : BasePao() {
    companion object {
        private fun getPlugin(): IMusicAlbum? {
            return getPlugin("MusicAlbum") as IMusicAlbum?
        }

        @JvmStatic
        fun toMusicAlbum(albumId: String?, albumName: String?, bbMusicId: String?) {
            getPlugin()?.toMusicAlbum(albumId, albumName, bbMusicId)
        }

        @JvmStatic
        fun stopMusicPlay() {
            getPlugin()?.stopMusicPlay()
        }

        @JvmStatic
        fun isMusicPlaying(): Boolean = getPlugin()?.isMusicPlaying() ?: false

        @JvmStatic
        fun getMusicDownloadList(): String? = getPlugin()?.getMusicDownloadList()
    }
}
