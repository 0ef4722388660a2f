package com.jalnoren.plugins.interfaces


/**
 * 角色休息页插件的 Pao
 */
interface ICharacterRest {
    fun requestConfigImage(appId: String?, clientInfo: String?, token: String?, babyId: String?, finish: String?, vipRemainDay: String?, buttonCallBackMethod: String?)

    fun showRest(type: Int, viewTime: Int, forceRest: Boolean, clientInfo: String?, accessToken: String?, appId: String?, nightEndCountdown: Long)
}
