/*
 * Passes the image path and output size to the "ImageCrop" module; without it, nothing is cropped.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IImageCrop

/**
 * 图片裁剪插件的 Pao；插件不存在时查询返回默认值，其余调用不做事
 */
class ImageCropPao : BasePao() {
    companion object {
        private fun getPlugin(): IImageCrop? {
            return getPlugin("ImageCrop") as IImageCrop?
        }

        @JvmStatic
        fun crop(path: String?, outputX: Int, outputY: Int) {
            getPlugin()?.crop(path, outputX, outputY)
        }
    }
}
