/*
 * One click call taking a nullable bot id.
 */
package com.jalnoren.plugins.interfaces


/**
 * 小度插件的 Pao
 */
interface IDueros {
    fun clickAppWithDueros(botId: String?)
}
