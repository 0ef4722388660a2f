/*
 * Opens pack videos either by app key and category or by video path with button paths, locations
 * and orientation. Also opens pack video lists, product video lists, albums and a separate OTT
 * album entry.
 */
package com.jalnoren.plugins.interfaces


/**
 * 在线视频插件的 Pao
 */
interface IVideoOl {
    fun toPackVideo(appKey: String?, category: String?, leftBtnPath: String?, rightBtnPath: String?, removeBanner: Boolean)

    fun toPackVideo(videoPath: String?, leftBtnPath: String?, rightBtnPath: String?, removeBanner: Boolean, isVertical: Boolean, hideLeftBtn: Boolean, leftBtnLocation: String?, rightBtnLocation: String?)

    fun toPackVideoList(appKey: String?, category: String?, isCycle: Boolean)

    fun toVideoList(productId: String?)

    fun toVideoAlbum(albumId: String?)

    fun toVideoAlbumOTT(albumId: String?)
}
