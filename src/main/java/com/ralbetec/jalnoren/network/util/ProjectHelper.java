package com.ralbetec.jalnoren.network.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * Reads the project's settings from the application's meta data (AndroidManifest.xml).
 */
public final class ProjectHelper {
    public static final String META_BUSINESS_PRODUCT_ID = "BUSINESS_PRODUCT_ID";
    public static final String META_BUSINESS_SECRET_KEY = "BUSINESS_SECRET_KEY";
    public static final String META_BUSINESS_XXTEA_KEY = "BUSINESS_XXTEA_KEY";

    private ProjectHelper() {
    }

    /** The meta-data value under key (as the manifest typed it), or null when absent or unreadable. */
    public static Object loadMetaData(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The business product id, 0 when the manifest has none or it is not a number. */
    public static int getBusinessProductID() {
        Object value = loadMetaData(BBHelper.getAppContext(), META_BUSINESS_PRODUCT_ID);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? 0 : Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getBusinessSecretKey() {
        Object value = loadMetaData(BBHelper.getAppContext(), META_BUSINESS_SECRET_KEY);
        return value == null ? "" : String.valueOf(value);
    }

    public static String getBusinessXxteaKey() {
        Object value = loadMetaData(BBHelper.getAppContext(), META_BUSINESS_XXTEA_KEY);
        return value == null ? "" : String.valueOf(value);
    }
}
