/*
 * Passes a video path to the "MusicBoxCustom" module's `playVideo`; without that module nothing
 * plays.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IMusicBoxCustom

/**
 * 音乐盒定制插件的 Pao；插件不存在时查询返回默认值，其余调用不做事
 */
object MusicBoxCustomPao : BasePao() {

    private fun getPlugin(): IMusicBoxCustom? {
        return getPlugin("MusicBoxCustom") as IMusicBoxCustom?
    }

    @JvmStatic
    fun playVideo(path: String?) {
        getPlugin()?.playVideo(path)
    }
}
