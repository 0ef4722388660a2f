/*
 * Relays online-video navigation requests to the plugin registered under "VideoOl", passing each
 * argument through unchanged. The plugin is fetched afresh on every call, so no plugin reference
 * is held between calls. Each method returns nothing, and a null lookup makes it silently do
 * nothing. Callers pick the right entry point by argument list.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IVideoOl

/**
 * 在线视频插件的 Pao；插件不存在时查询返回默认值，其余调用不做事
 */
class VideoOlPao : BasePao() {
    companion object {
        private fun getPlugin(): IVideoOl? {
            return getPlugin("VideoOl") as IVideoOl?
        }

        @JvmStatic
        fun toPackVideo(appKey: String?, category: String?, leftBtnPath: String?, rightBtnPath: String?, removeBanner: Boolean) {
            getPlugin()?.toPackVideo(appKey, category, leftBtnPath, rightBtnPath, removeBanner)
        }

        /**
         * This overload has eight parameters and maps one-to-one onto the plugin overload with the
         * same signature. The button-location strings are passed on without any check here.
         */
        @JvmStatic
        fun toPackVideo(videoPath: String?, leftBtnPath: String?, rightBtnPath: String?, removeBanner: Boolean, isVertical: Boolean, hideLeftBtn: Boolean, leftBtnLocation: String?, rightBtnLocation: String?) {
            getPlugin()?.toPackVideo(videoPath, leftBtnPath, rightBtnPath, removeBanner, isVertical, hideLeftBtn, leftBtnLocation, rightBtnLocation)
        }

        @JvmStatic
        fun toPackVideoList(appKey: String?, category: String?, isCycle: Boolean) {
            getPlugin()?.toPackVideoList(appKey, category, isCycle)
        }

        @JvmStatic
        fun toVideoList(productId: String?) {
            getPlugin()?.toVideoList(productId)
        }

        @JvmStatic
        fun toVideoAlbum(albumId: String?) {
            getPlugin()?.toVideoAlbum(albumId)
        }

        /**
         * This has the same shape as toVideoAlbum but goes to the plugin's separate OTT entry
         * point.
         */
        @JvmStatic
        fun toVideoAlbumOTT(albumId: String?) {
            getPlugin()?.toVideoAlbumOTT(albumId)
        }
    }
}
