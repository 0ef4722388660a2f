/*
 * Static entry points over the plugin named "Account", repeating the lookup on each call. With no
 * plugin, both dates come back as 0L and the goods list JSON as null.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IAccount

/**
 * 账号插件的 Pao；插件不存在时查询返回默认值，其余调用不做事
 */
class AccountPao : BasePao() {
    companion object {
        /**
         * The nullable cast turns a null lookup into null; a plugin of another type would throw
         * ClassCastException.
         */
        private fun getPlugin(): IAccount? {
            return getPlugin("Account") as IAccount?
        }

        @JvmStatic
        fun getRegisterDate(): Long = getPlugin()?.getRegisterDate() ?: 0L

        @JvmStatic
        fun getBirthday(): Long = getPlugin()?.getBirthday() ?: 0L

        @JvmStatic
        fun getVipGoodsListJson(): String? = getPlugin()?.getVipGoodsListJson()

        @JvmStatic
        fun showGameLogin() {
            getPlugin()?.showGameLogin()
        }

        @JvmStatic
        fun showLogout() {
            getPlugin()?.showLogout()
        }

        @JvmStatic
        fun sysInAppOrder(orderData: String?) {
            getPlugin()?.sysInAppOrder(orderData)
        }
    }
}
