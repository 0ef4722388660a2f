/*
 * Reads the static RELEASE_TIME of <packName>.BuildConfig through DsReflectUtil, and any
 * exception, including a failed String cast, yields null.
 */
package com.ralbetec.jalnoren.ds.utils

object DsBuildConfigUtil {
    fun getReleaseTime(packName: String?): String? {
        try {
            return DsReflectUtil.getStaticProperty(packName + ".BuildConfig", "RELEASE_TIME") as String
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
