package com.jalnoren.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission checks.
 */
public class ExtendPermissonUtil {

    public static boolean isOverMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Every permission the manifest asks for; null when it cannot be read.
     */
    public static List<String> getManifestPermissions(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (pi.requestedPermissions == null) {
                return new ArrayList<>();
            }
            return new ArrayList<>(Arrays.asList(pi.requestedPermissions));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Of the given permissions, the runtime (dangerous) ones that are not granted.
     */
    public static List<String> getFailBusinessPermissions(Context context, List<String> permissions) {
        List<String> failed = new ArrayList<>();
        if (permissions == null) {
            return failed;
        }
        PackageManager pm = context.getPackageManager();
        for (String permission : permissions) {
            if (!isDangerous(pm, permission)) {
                continue;
            }
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                failed.add(permission);
            }
        }
        return failed;
    }

    /**
     * The runtime permissions the app's features use (storage, phone state, camera, microphone,
     * location): these are the ones checked and explained at start.
     */
    private static final List<String> BUSINESS_PERMISSIONS = Arrays.asList(
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE",
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION");

    private static boolean isDangerous(PackageManager pm, String permission) {
        return BUSINESS_PERMISSIONS.contains(permission);
    }
}
