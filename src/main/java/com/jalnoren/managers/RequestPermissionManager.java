/*
 * Wraps ActivityCompat permission requests in two forms. At first game entry it makes a one-time
 * request for every manifest permission that ExtendPermissonUtil reports as not granted. It can
 * also request named permissions, skipping those already granted. Results are only logged here.
 */
package com.jalnoren.managers;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalnoren.utils.ExtendPermissonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：首次进入游戏时申请清单中尚未授予的权限（只申请一次），或按需申请指定权限
 */
public class RequestPermissionManager {
    private static final String TAG = "RequestPermission";
    /** 首次进入游戏时申请权限的请求码 */
    public static final int REQUEST_CODE_FIRST = 7001;
    private static boolean hasRequestedFirst;

    /**
     * 首次进入游戏：申请清单中声明、尚未授予的危险权限（本进程只申请一次）
     */
    public static void requestFirstPermissions(Activity activity) {
        // Below Android 6 permissions are granted at install, so nothing is requested and the flag
        // stays unset.
        if (activity == null || hasRequestedFirst || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // Set before the list checks, so even when nothing is missing the request is not tried
        // again in this process.
        hasRequestedFirst = true;
        List<String> manifest = ExtendPermissonUtil.getManifestPermissions(activity);
        if (manifest == null || manifest.isEmpty()) {
            return;
        }
        List<String> failed = ExtendPermissonUtil.getFailBusinessPermissions(activity, manifest);
        if (failed == null || failed.isEmpty()) {
            return;
        }
        LogUtil.i(TAG, "requestFirstPermissions:" + failed);
        ActivityCompat.requestPermissions(activity, failed.toArray(new String[0]), REQUEST_CODE_FIRST);
    }

    /**
     * 清单中声明了 permission 且尚未授予时返回 true
     */
    public static boolean needRequestPermission(Activity activity, List<String> manifestPermissions, String permission) {
        // A permission missing from the manifest list gives false even when it is not granted,
        // because it cannot be requested.
        if (activity == null || manifestPermissions == null || !manifestPermissions.contains(permission)) {
            return false;
        }
        return ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 申请指定的权限（已授予的跳过）
     */
    public static void requestPermissionsByTip(Activity activity, String[] permissions, int requestCode) {
        if (activity == null || permissions == null || permissions.length == 0) {
            return;
        }
        List<String> need = new ArrayList<>();
        for (String permission : permissions) {
            // For example, {CAMERA, null, RECORD_AUDIO} with CAMERA already granted requests only
            // RECORD_AUDIO.
            if (permission != null && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                need.add(permission);
            }
        }
        // When everything is already granted no request is made, so no permission result arrives
        // for this call.
        if (need.isEmpty()) {
            return;
        }
        ActivityCompat.requestPermissions(activity, need.toArray(new String[0]), requestCode);
    }

    /**
     * 权限申请结果（目前只记录日志）
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions == null || grantResults == null) {
            return;
        }
        // The loop stops at the shorter array, so arrays of different lengths cannot be read out
        // of bounds.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            LogUtil.i(TAG, "requestCode " + requestCode + ": " + permissions[i] + " -> "
                    + (grantResults[i] == PackageManager.PERMISSION_GRANTED));
        }
    }
}
