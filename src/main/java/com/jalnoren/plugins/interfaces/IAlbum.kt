/*
 * A picker that answers through IAlbumPickListener, plus a storage-permission request; AlbumPao
 * forwards both.
 */
package com.jalnoren.plugins.interfaces

import com.jalnoren.interfaces.IAlbumPickListener

/**
 * 相册插件的 Pao
 */
interface IAlbum {
    fun openAlbum(listener: IAlbumPickListener)

    fun requestExternalStoragePermission()
}
