/*
 * Small helpers for leaving the app from an ad: a package check through ApkUtil, launching an
 * installed app by its launch intent, and opening any link with whatever activity handles it. A
 * failure returns false and is logged rather than thrown.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.internal.util.ApkUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

/** Installed apps: whether one is there, launching it, opening a link (deeplink or web) outside the app. */
public class PackageUtil {

    public static boolean checkPackage(Context context, String packageName) {
        return ApkUtil.isInstalled(context, packageName);
    }

    public static boolean launchApp(Context context, String packageName) {
        if (!checkPackage(context, packageName)) {
            return false;
        }
        // An installed app with no launcher activity has no launch intent, so it cannot be opened
        // this way.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // NEW_TASK is needed because the context may be an application context rather than an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtil.e(() -> "PackageUtil launchApp " + packageName, e);
            return false;
        }
    }

    /** Opens the link with the app that handles it; false when none does. */
    public static boolean openApp(Context context, String link) {
        if (context == null || TextUtils.isEmpty(link)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Checking for a handler first avoids the ActivityNotFoundException that startActivity
            // would throw when no app takes the link.
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtil.e(() -> "PackageUtil openApp " + link, e);
            return false;
        }
    }
}
