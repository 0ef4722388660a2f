/*
 * One crop call taking a nullable path and integer outputX and outputY.
 */
package com.jalnoren.plugins.interfaces


/**
 * 图片裁剪插件的 Pao
 */
interface IImageCrop {
    fun crop(path: String?, outputX: Int, outputY: Int)
}
