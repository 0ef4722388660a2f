/*
 * Keeps debug switches as booleans under the store name debugSystemConfig, using BaseSpUtil's
 * putBoolean and getBoolean.
 */
package com.ralbetec.jalnoren.ds.utils

import com.ralbetec.jalnoren.base.sp.BaseSpUtil

object SpUtil : BaseSpUtil() {
    private const val SPNAME = "debugSystemConfig"

    override fun getSpName(): String = SPNAME

    fun saveSwitch(key: String, value: Boolean) {
        putBoolean(key, value)
    }

    fun getSwitch(key: String?, defaultValue: Boolean): Boolean = getBoolean(key, defaultValue)

    const val DEBUG_VISIBILITY_KEY = "DEBUG_VISIBILITY"
    const val START_APP_COUNT = "START_APP_COUNT"


    /**
     * Reads with a default of true, so visibility counts as on unless false has been stored.
     */
    var isDebugVisibility: Boolean
        @JvmStatic
        get() {
            return getSwitch(DEBUG_VISIBILITY_KEY, true)
        }
        set(value) {
            saveSwitch(DEBUG_VISIBILITY_KEY, value)
        }
}
