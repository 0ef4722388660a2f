package com.jalnoren.plugins.pao

/**
 * 小米联运插件的 Pao
 */
object XiaomiPao : BasePao() {
    /**
     * 小米联运插件；不存在时为 null
     */
    fun getUnionPlugin(): Any? {
        return getPlugin<Any?>("XiaomiUnion")
    }
}
