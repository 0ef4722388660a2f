package com.ralbetec.jalnoren.account.core.utils

import android.content.Context
import android.content.SharedPreferences
import com.ralbetec.jalnoren.base.BBHelper

/**
 * Preferences of the account system. Values stored with isUserData = true belong to the signed-in
 * account: they are kept with the account (the "account_sdk" file that AccountStore forgets on
 * logout); the others are settings of the device ("account_config").
 */
class SpUtil private constructor() {

    private fun sp(isUserData: Boolean): SharedPreferences =
        BBHelper.getAppContext().getSharedPreferences(
            if (isUserData) "account_sdk" else "account_config", Context.MODE_PRIVATE
        )

    @JvmOverloads
    fun putString(key: String, value: String?, isUserData: Boolean = false) {
        sp(isUserData).edit().putString(key, value).apply()
    }

    @JvmOverloads
    fun getString(key: String, defValue: String?, isUserData: Boolean = false): String? {
        return sp(isUserData).getString(key, defValue)
    }

    companion object {
        private val INSTANCE = SpUtil()

        @JvmStatic
        fun getInstance(): SpUtil = INSTANCE
    }
}
