/*
 * Returns true only for a non-null context that holds the permission, checked for the calling
 * process or the app itself; a null context gives false.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the app holds a runtime permission. */
public class PermissionUtil {
    public static boolean hasPermission(Context context, String permission) {
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
