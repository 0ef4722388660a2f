/*
 * Passes a video path to the "MathCustom" module's `playVideo`; without that module nothing plays.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IMathCustom

/**
 * 数学定制插件的 Pao；插件不存在时查询返回默认值，其余调用不做事
 */
object MathCustomPao : BasePao() {

    private fun getPlugin(): IMathCustom? {
        return getPlugin("MathCustom") as IMathCustom?
    }

    @JvmStatic
    fun playVideo(path: String?) {
        getPlugin()?.playVideo(path)
    }
}
