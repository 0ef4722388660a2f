/*
 * Lists the installed packages whose names start with one of the prefixes, leaving out this app's
 * own package.
 */
package com.jalnoren.utils;

import android.content.pm.PackageInfo;

import com.ralbetec.jalnoren.base.BBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 已安装的本公司应用
 */
public class ExtendApkUtil {
    /** 本公司应用的包名前缀 */
    private static final String[] PREFIXES = {"com.jalnoren.", "com.ralbetec."};

    /**
     * 已安装的本公司应用包名（不含本应用）
     */
    public static List<String> getInstalledAppListWithJalnoRen() {
        List<String> result = new ArrayList<>();
        String self = BBHelper.getAppContext().getPackageName();
        List<PackageInfo> installed;
        try {
            // Any failure of the package query gives an empty list rather than an error.
            installed = BBHelper.getAppContext().getPackageManager().getInstalledPackages(0);
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
        for (PackageInfo info : installed) {
            String pkg = info.packageName;
            // Null names are skipped before startsWith, so they cannot throw.
            if (pkg == null || pkg.equals(self)) {
                continue;
            }
            for (String prefix : PREFIXES) {
                if (pkg.startsWith(prefix)) {
                    result.add(pkg);
                    // Stopping at the first matching prefix puts each package in the list only
                    // once.
                    break;
                }
            }
        }
        return result;
    }
}
