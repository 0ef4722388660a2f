package com.jalnoren.utils.permissionsutils;

import com.jalnoren.utils.ApkUtil;

/**
 * Remembers that the system has been asked for runtime permissions (any result counts).
 */
public class RequestPermissionResultManager {
    private static final RequestPermissionResultManager INSTANCE = new RequestPermissionResultManager();

    public static RequestPermissionResultManager get() {
        return INSTANCE;
    }

    public void onRequestPermissionsResult(String[] permissions) {
        if (permissions != null && permissions.length > 0) {
            ApkUtil.saveIsRequestedPermissionsBefore();
        }
    }
}
