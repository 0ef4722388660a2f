/*
 * Reads the permissions this app's manifest requests and places those that AgreementConfig2 marks
 * relevant into fixed slots of a six-element array.
 */
package com.ralbetec.jalnoren.agreement.core.common

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.pm.PackageManager
import com.ralbetec.jalnoren.base.BBHelper

internal object PermissionUtil2 {
    const val installedAppsPermission = "com.android.permission.GET_INSTALLED_APPS"

    /**
     * Returns null instead of throwing on any failure; a package that requests no permissions has
     * a null requestedPermissions, addAll then throws, and the result also ends up null.
     */
    fun getRequestedPermissions(context: Context): ArrayList<String>? {
        return try {
            val pm = context.packageManager
            val permissions = ArrayList<String>()
            val packageInfo = pm.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
            permissions.addAll(packageInfo.requestedPermissions)
            permissions
        } catch (ignored: Exception) {
            null
        }
    }

    // Slots: 0 phone state, 1 location, 2 storage, 3 installed apps, 4 audio, 5 camera
    fun getFilteredPermissions(): Array<String?>? {
        val context = BBHelper.getAppContext() ?: return null
        var result: Array<String?> = arrayOfNulls(6)
        val requested = getRequestedPermissions(context)
        // Null means there is no context or no requested permissions; a non-null result can still
        // hold only nulls when none of them are relevant.
        if (requested == null || requested.isEmpty()) return null
        for (permission in requested) {
            if (!AgreementConfig2.instance.isRelevantPermission(permission)) continue
            when (permission) {
                READ_EXTERNAL_STORAGE,
                WRITE_EXTERNAL_STORAGE -> {
                    // Read and write storage share slot 2, and the first one listed wins:
                    // requested [WRITE, READ] puts WRITE there and skips READ.
                    if (!result.contains(WRITE_EXTERNAL_STORAGE) && !result.contains(READ_EXTERNAL_STORAGE)) {
                        result[2] = permission
                    }
                }
                ACCESS_COARSE_LOCATION -> result[1] = permission
                READ_PHONE_STATE -> result[0] = permission
                installedAppsPermission -> result[3] = permission
                RECORD_AUDIO -> result[4] = permission
                CAMERA -> result[5] = permission
            }
        }
        return result
    }
}
