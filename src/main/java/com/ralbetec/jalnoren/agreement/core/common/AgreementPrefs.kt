package com.ralbetec.jalnoren.agreement.core.common

import android.content.Context
import android.content.SharedPreferences
import com.ralbetec.jalnoren.base.BBHelper

/**
 * `prefs` holds the SDK's own state (downloaded protocol versions, update flags, last version
 * code); `spUtil` is the app's default store, where tag-image keys are kept.
 */
object AgreementPrefs {
    val prefs = Store("agreement_sdk")
    val spUtil = Store(null)

    class Store(private val name: String?) {
        private fun sp(): SharedPreferences {
            val context = BBHelper.getAppContext()
            return context.getSharedPreferences(name ?: context.packageName + "_preferences", Context.MODE_PRIVATE)
        }

        fun getBoolean(key: String, def: Boolean): Boolean = sp().getBoolean(key, def)

        fun putBoolean(key: String, value: Boolean) = sp().edit().putBoolean(key, value).apply()

        fun getString(key: String, def: String?): String? = sp().getString(key, def)

        fun putString(key: String, value: String?) = sp().edit().putString(key, value).apply()

        fun getLong(key: String, def: Long): Long = sp().getLong(key, def)

        fun putLong(key: String, value: Long) = sp().edit().putLong(key, value).apply()

        fun remove(key: String): Boolean = sp().edit().remove(key).commit()
    }
}
