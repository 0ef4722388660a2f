/*
 * Asks the app context's package manager for the package's info: a result means installed,
 * NameNotFoundException means not, and a null or empty name is false without any lookup.
 */
package com.ralbetec.jalnoren.bbmarket.util;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * Whether a package (a market app) is on the device.
 */
public class ApkUtil {
    public static boolean isInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) return false;
        try {
            BBHelper.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
