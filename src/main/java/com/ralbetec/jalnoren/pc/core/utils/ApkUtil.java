package com.ralbetec.jalnoren.pc.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * The app as the parent center names it.
 */
public class ApkUtil {

    /** The app's label, "" when it has none. */
    public static String getAppName() {
        Context context = BBHelper.getAppContext();
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info == null ? null : context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    public static boolean isTalk2kiki() {
        return com.jalnoren.utils.ApkUtil.isTalk2kiki();
    }
}
