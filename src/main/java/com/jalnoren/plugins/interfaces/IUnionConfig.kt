/*
 * Two no-argument boolean queries about the union configuration.
 */
package com.jalnoren.plugins.interfaces


/**
 * 联运配置插件的 Pao
 */
interface IUnionConfig {
    fun isUnion(): Boolean

    fun isLenovoUnion(): Boolean
}
