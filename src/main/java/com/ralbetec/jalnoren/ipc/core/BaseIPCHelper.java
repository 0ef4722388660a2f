/*
 * Sends ContentValues to this app's IPC provider via ContentResolver.insert; the three variants
 * differ only in what they return: nothing, the result query parameter, or the raw Uri. A null
 * argument is replaced by empty ContentValues, and any failure, including an unset app context, is
 * printed and swallowed.
 */
package com.ralbetec.jalnoren.ipc.core;

import android.content.ContentValues;
import android.net.Uri;

import com.ralbetec.jalnoren.ipc.IPCHelper;

public class BaseIPCHelper {
    public void execute(ContentValues values) {
        try {
            IPCHelper.getAppContext().getContentResolver().insert(Uri.parse(IPCUtil.getContentUri()), values == null ? new ContentValues() : values);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public String executeString(ContentValues values) {
        Uri uri;
        try {
            uri = IPCHelper.getAppContext().getContentResolver().insert(Uri.parse(IPCUtil.getContentUri()), values == null ? new ContentValues() : values);
            // A null Uri from the provider yields null here as well.
            return IPCUtil.getCommonResultParameter(uri);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public Uri executeUri(ContentValues values) {
        Uri uri = null;
        try {
            uri = IPCHelper.getAppContext().getContentResolver().insert(Uri.parse(IPCUtil.getContentUri()), values == null ? new ContentValues() : values);
        } catch (Throwable e) {
            e.printStackTrace();

        }
        return uri;
    }
}
