/*
 * Forwards the picker and the storage-permission request to the "Album" plugin.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.interfaces.IAlbumPickListener
import com.jalnoren.plugins.interfaces.IAlbum

/**
 * 相册插件的 Pao；插件不存在时查询返回默认值，其余调用不做事
 */
class AlbumPao : BasePao() {
    companion object {
        private fun getPlugin(): IAlbum? {
            return getPlugin("Album") as IAlbum?
        }

        @JvmStatic
        fun openAlbum(listener: IAlbumPickListener) {
            // With no plugin the listener is never called, so a caller waiting for a pick gets no
            // answer.
            getPlugin()?.openAlbum(listener)
        }

        @JvmStatic
        fun requestExternalStoragePermission() {
            getPlugin()?.requestExternalStoragePermission()
        }
    }
}
