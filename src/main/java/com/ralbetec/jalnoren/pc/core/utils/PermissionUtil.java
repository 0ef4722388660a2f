package com.ralbetec.jalnoren.pc.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * Permission helpers of the parent center.
 */
public class PermissionUtil {

    /**
     * Opens the system page of this app's details, where its permissions are granted or withdrawn.
     */
    public static void jumpToPermissionPage() {
        Context context = BBHelper.getAppContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            context.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
