/*
 * Client side: wraps a JSON request string in ContentValues under KEY_IPC, sends it through the
 * base class's provider insert and returns the provider's result string.
 */
package com.ralbetec.jalnoren.ipc.core;

import android.content.ContentValues;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ipc.IPCHelper;

public class BBIPCHelper extends BaseIPCHelper {
    public static final String TAG = BBIPCHelper.class.getSimpleName();
    private static BBIPCHelper instance = new BBIPCHelper();
    public static final String KEY_IPC = "KEY_IPC";

    public static BBIPCHelper getInstance() {
        return instance;
    }

    /**
     * Returns null for null or empty input and for any failure, the same value as a call with no
     * result.
     */
    public String communicate(String param) {
        if (TextUtils.isEmpty(param)) {
            return null;
        }
        try {
            ContentValues cv = new ContentValues();
            cv.put(KEY_IPC, param);
            return executeString(cv);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isAvailable() {
        return !IPCHelper.isMainProcess();
    }
}
