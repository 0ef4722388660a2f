package com.jalnoren.utils.downloadutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

import java.io.File;

/**
 * Installing downloaded apps: the pending install (package) and its outcome. init() listens for
 * installed packages; installing the pending one is recorded as a success.
 */
public class InstallUtil {
    private static final InstallUtil INSTANCE = new InstallUtil();
    private String pendingPackage;
    private BroadcastReceiver receiver;

    public static InstallUtil get() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Uri data = intent.getData();
                String pkg = data == null ? null : data.getSchemeSpecificPart();
                if (!TextUtils.isEmpty(pkg) && pkg.equals(pendingPackage)) {
                    AnalysisManager.recordEvent("install_success", pkg);
                    pendingPackage = null;
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        BBHelper.getAppContext().registerReceiver(receiver, filter);
    }

    /**
     * The apk as the system installer may read it: Android 7 and later refuse a file: URI from
     * another app, so there it is a content: URI of the app's FileProvider (see the manifest).
     */
    public static Uri apkUri(Context context, File apk) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk) : Uri.fromFile(apk);
    }

    /**
     * The app whose apk is handed to the system installer now.
     */
    public void setPendingPackage(String packageName) {
        pendingPackage = packageName;
    }

    /**
     * The user left the system installer without installing.
     */
    public void analytics4InstallCancel() {
        AnalysisManager.recordEvent("install_cancel", pendingPackage == null ? "" : pendingPackage);
        pendingPackage = null;
    }

    /**
     * Drops the pending install when its host screen goes away.
     */
    public void destroy() {
        pendingPackage = null;
    }
}
