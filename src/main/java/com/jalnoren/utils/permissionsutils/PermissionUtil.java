/*
 * Checks runtime permissions against the application context, and opens this app's system details
 * screen, where the user can change them.
 */
package com.jalnoren.utils.permissionsutils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 权限工具
 */
public class PermissionUtil {
    /**
     * 是否已授予该权限
     */
    public static boolean hasPermission(String permission) {
        // A null name counts as not granted instead of being passed to the check.
        if (permission == null) {
            return false;
        }
        return ContextCompat.checkSelfPermission(BBHelper.getAppContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 打开本应用的系统设置页（在那里开关权限）
     */
    public static void jumpToPermissionPage() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", BBHelper.getAppContext().getPackageName(), null));
        // Needed because the activity is started from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no activity can handle the intent, startActivity throws; the error is only logged.
        try {
            BBHelper.getAppContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
