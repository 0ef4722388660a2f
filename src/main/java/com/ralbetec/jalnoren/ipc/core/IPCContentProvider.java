/*
 * Receiving end of the IPC channel: insert and update both hand the ContentValues to BBIPCImpl,
 * which runs the requested method in the process hosting this provider. Query, delete and getType
 * do nothing.
 */
package com.ralbetec.jalnoren.ipc.core;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.ralbetec.jalnoren.ipc.IPCHelper;

public class IPCContentProvider extends ContentProvider {

    public static boolean hasCreate = false;

    @Override
    public boolean onCreate() {
        // Set first so isMainProcess reports true in this process once the provider exists; the
        // context is filled in only if setContext was not called earlier.
        hasCreate = true;
        if(IPCHelper.getAppContext() == null){
            IPCHelper.setContext(getContext());
        }
        return true;
    }


    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try {
            IPCInterface ipcInterface = getIPCInterface();
            if (ipcInterface == null) {
                return null;
            } else {
                return ipcInterface.insert(getContext(), values);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Reuses the insert path but discards its result Uri, so callers always get 0.
        insert(uri, values);
        return 0;
    }

    private IPCInterface getIPCInterface() {
        return BBIPCImpl.getInstance();
    }
}
