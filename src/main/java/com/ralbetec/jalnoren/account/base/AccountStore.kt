package com.ralbetec.jalnoren.account.base

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.jalnoren.account.base.bean.BabyInfoBean
import com.ralbetec.jalnoren.account.base.bean.InAppOrderBean
import com.ralbetec.jalnoren.base.BBHelper

/**
 * The account kept on the device: the signed-in user (with its token), the baby, the bought goods
 * and the third accounts bound. Every change that alters what listeners see is announced through
 * AccountCallback.
 */
object AccountStore {
    private const val KEY_USER = "USER"
    private const val KEY_BABY = "BABY"
    private const val KEY_GOODS = "VIP_GOODS_LIST"
    private const val KEY_EXPIRED = "LOGIN_EXPIRED"
    private val gson = Gson()

    private fun sp(): SharedPreferences =
        BBHelper.getAppContext().getSharedPreferences("account_sdk", Context.MODE_PRIVATE)

    @Volatile
    private var user: UserBean? = null
    @Volatile
    private var loaded = false

    @Synchronized
    fun load() {
        if (loaded) return
        loaded = true
        user = try {
            gson.fromJson(sp().getString(KEY_USER, null), UserBean::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun user(): UserBean? {
        load()
        return user
    }

    fun token(): String? = user()?.token

    fun isLogin(): Boolean = !user()?.token.isNullOrEmpty()

    /** Stores the user the server answered with; a change of login state is announced. */
    fun saveUser(bean: UserBean) {
        val wasLogin = isLogin()
        user = bean
        sp().edit().putString(KEY_USER, gson.toJson(bean)).remove(KEY_EXPIRED).apply()
        AccountCallback.onLoginStateChange(isLogin(), wasLogin != isLogin())
    }

    /** Forgets the user and the data tied to it; expired marks a logout the server forced. */
    fun clear(expired: Boolean) {
        val wasLogin = isLogin()
        user = null
        sp().edit().remove(KEY_USER).remove(KEY_BABY).remove(KEY_GOODS).putBoolean(KEY_EXPIRED, expired).apply()
        AccountCallback.onLoginStateChange(false, wasLogin)
    }

    fun isExpired(): Boolean = sp().getBoolean(KEY_EXPIRED, false)

    fun clearExpired() = sp().edit().remove(KEY_EXPIRED).apply()

    fun baby(): BabyInfoBean? = try {
        gson.fromJson(sp().getString(KEY_BABY, null), BabyInfoBean::class.java)
    } catch (e: Exception) {
        null
    }

    fun babyJson(): String = sp().getString(KEY_BABY, null) ?: ""

    fun saveBaby(bean: BabyInfoBean?) {
        sp().edit().putString(KEY_BABY, if (bean == null) null else gson.toJson(bean)).apply()
        AccountCallback.onChangeBabyInfo(bean)
    }

    fun goods(): MutableList<InAppOrderBean>? = try {
        gson.fromJson(sp().getString(KEY_GOODS, null), object : TypeToken<MutableList<InAppOrderBean>>() {}.type)
    } catch (e: Exception) {
        null
    }

    fun saveGoods(list: List<InAppOrderBean>?) {
        sp().edit().putString(KEY_GOODS, if (list == null) null else gson.toJson(list)).apply()
        AccountCallback.onChangeInAppOrder()
    }

    fun isThirdBound(third: String): Boolean = sp().getBoolean("THIRD_$third", false)

    fun setThirdBound(third: String, bound: Boolean) = sp().edit().putBoolean("THIRD_$third", bound).apply()

    fun toJson(any: Any?): String = if (any == null) "" else gson.toJson(any)
}
