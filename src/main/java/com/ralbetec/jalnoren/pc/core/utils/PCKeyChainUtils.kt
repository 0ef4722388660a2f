/*
 * Stores string values in KeyChainUtil and in SpUtil at the same time, and reads from the key
 * chain first, falling back to SpUtil when that value is empty.
 */
package com.ralbetec.jalnoren.pc.core.utils

import android.text.TextUtils

object PCKeyChainUtils {

    fun getValues(key: String):String = getValues(key, "")


    fun getValues(key: String, defaultValue: String):String {
        var value = KeyChainUtil.get().getKeyChain(key)
        if (TextUtils.isEmpty(value)) {
            value = SpUtil.getString(key, defaultValue)
        }
        return value
    }

    fun setKeyData(key: String, value: String) {
        KeyChainUtil.get().setKeyChain(key, value)
        SpUtil.putString(key, value)
    }

}
