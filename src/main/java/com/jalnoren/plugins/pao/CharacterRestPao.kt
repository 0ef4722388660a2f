package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.ICharacterRest

/**
 * 角色休息页插件的 Pao；插件不存在时查询返回默认值，其余调用不做事
 */
class CharacterRestPao : BasePao() {
    companion object {
        private fun getPlugin(): ICharacterRest? {
            return getPlugin("CharacterRest") as ICharacterRest?
        }

        @JvmStatic
        fun requestConfigImage(appId: String?, clientInfo: String?, token: String?, babyId: String?, finish: String?, vipRemainDay: String?, buttonCallBackMethod: String?) {
            getPlugin()?.requestConfigImage(appId, clientInfo, token, babyId, finish, vipRemainDay, buttonCallBackMethod)
        }

        @JvmStatic
        fun showRest(type: Int, viewTime: Int, forceRest: Boolean, clientInfo: String?, accessToken: String?, appId: String?, nightEndCountdown: Long) {
            getPlugin()?.showRest(type, viewTime, forceRest, clientInfo, accessToken, appId, nightEndCountdown)
        }
    }
}
