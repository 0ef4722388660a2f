/*
 * Two no-argument calls without results: a WeMedia request and setQiQiLocation.
 */
package com.jalnoren.plugins.interfaces


/**
 * 小伙伴插件的 Pao
 */
interface ILittleFriend {
    fun requestLittleFriendWeMedia()

    fun setQiQiLocation()
}
