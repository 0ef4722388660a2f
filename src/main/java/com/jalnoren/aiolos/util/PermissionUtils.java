/*
 * Checks whether READ_PHONE_STATE is granted to the app, using Aiolos' context or else the base
 * library's app context.
 */
package com.jalnoren.aiolos.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.jalnoren.aiolos.Aiolos;
import com.ralbetec.jalnoren.base.BBHelper;

/**
 * Whether the app holds the phone-state permission.
 */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean hasReadPhonePermission() {
        Context context = Aiolos.getInstance().getContext() != null ? Aiolos.getInstance().getContext() : BBHelper.getAppContext();
        // With neither context available the answer is false rather than an exception.
        return context != null && context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
