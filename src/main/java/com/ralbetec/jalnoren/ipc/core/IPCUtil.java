package com.ralbetec.jalnoren.ipc.core;

import android.net.Uri;

import com.ralbetec.jalnoren.ipc.IPCHelper;

public class IPCUtil {
    public static final String IPC_RESULT_KEY = "result";

    public static final String CONTENT = "content://";

    public static String getAuthority() {
        // With no context set, the package name is "", which gives the authority ".ipchelper".
        return IPCHelper.getPackageName() + ".ipchelper";
    }

    public static String getContentUri() {
        return CONTENT + getAuthority();
    }

    public static Uri getCommonResultUri(String value) {
        Uri.Builder builder = new Uri.Builder().appendPath(getContentUri());
        if (value != null) {
            builder.appendQueryParameter(IPC_RESULT_KEY, value);
        }
        return builder.build();
    }

    public static Uri.Builder getCommonResultUriBuilder(String value) {
        Uri.Builder builder = new Uri.Builder().appendPath(getContentUri());
        if (value != null) {
            builder.appendQueryParameter(IPC_RESULT_KEY, value);
        }
        return builder;
    }

    /**
     * Reads back what getCommonResultUri stored; a null Uri or a missing parameter gives null.
     */
    public static String getCommonResultParameter(Uri uri) {
        if(uri == null){
            return null;
        }
        return uri.getQueryParameter(IPC_RESULT_KEY);
    }
}
