/*
 * Reads this app's manifest meta-data once, when the holder class first loads, and serves integer
 * values from it with a fallback default.
 */
package com.ralbetec.jalnoren.pc.core.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ralbetec.jalnoren.base.BBHelper;

public class MetaDataUtil {

    /**
     * Null if the package manager is missing, the lookup fails, or the app has no meta-data.
     */
    public Bundle METADATA;

    private MetaDataUtil() {
        ApplicationInfo appInfo = null;
        try {
            final PackageManager packageManager = BBHelper.getAppContext().getPackageManager();
            if (packageManager == null) {
                return;
            }
            appInfo = packageManager.getApplicationInfo(BBHelper.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (appInfo == null) {
            return;
        }
        METADATA = appInfo.metaData;
    }

    public static MetaDataUtil getInstance() {
        return SingletonHolder.instance;
    }

    public int getInt(String key, int defValue) {
        if (METADATA == null) {
            return defValue;
        }
        // Bundle.getInt also returns defValue when the key is missing or holds a value that is not
        // an int.
        return METADATA.getInt(key, defValue);
    }

    /**
     * The JVM builds instance on the first getInstance() call and builds it only once, even across
     * threads.
     */
    private static class SingletonHolder {
        private static final MetaDataUtil instance = new MetaDataUtil();
    }
}
