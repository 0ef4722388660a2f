/*
 * Holds the manifest permissions that ExtendPermissonUtil reports as not granted; the list stays
 * empty until init runs.
 */
package com.jalnoren.managers;

import com.jalnoren.utils.ExtendPermissonUtil;
import com.ralbetec.jalnoren.base.BBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The runtime permissions the app still lacks, worked out by init() before the permission dialog.
 */
public class PermissionsServiceManager {
    private static final PermissionsServiceManager INSTANCE = new PermissionsServiceManager();
    private final List<String> missingPermissions = new ArrayList<>();

    public static PermissionsServiceManager get() {
        return INSTANCE;
    }

    public synchronized void init() {
        // Clearing first lets init run again without adding duplicate entries.
        missingPermissions.clear();
        List<String> all = ExtendPermissonUtil.getManifestPermissions(BBHelper.getAppContext());
        missingPermissions.addAll(ExtendPermissonUtil.getFailBusinessPermissions(BBHelper.getAppContext(), all));
    }

    public synchronized List<String> getMissingPermissions() {
        // Returns a copy, so a caller can change its list without touching the stored one.
        return new ArrayList<>(missingPermissions);
    }
}
