/*
 * Exposes registration and birth dates, the VIP goods JSON, login, logout and order sync.
 */
package com.jalnoren.plugins.interfaces


/**
 * 账号插件的 Pao
 */
interface IAccount {
    fun getRegisterDate(): Long

    fun getBirthday(): Long

    fun getVipGoodsListJson(): String?

    fun showGameLogin()

    fun showLogout()

    fun sysInAppOrder(orderData: String?)
}
