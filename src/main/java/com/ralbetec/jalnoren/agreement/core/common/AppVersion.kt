/*
 * Looks up the app's own package info through the application context from BBHelper and returns
 * its version code, reached through the one shared instance.
 */
package com.ralbetec.jalnoren.agreement.core.common

import android.os.Build
import com.ralbetec.jalnoren.base.BBHelper

/**
 * The installed app's version code (0 when it cannot be read).
 */
class AppVersion private constructor() {
    companion object {
        val instance = AppVersion()
    }

    fun versionCode(): Long {
        return try {
            val context = BBHelper.getAppContext()
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            // From API 28 (P), longVersionCode holds the full 64-bit code; older releases only
            // expose the int versionCode, which is widened here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
        } catch (e: Exception) {
            0L
        }
    }
}
