package com.ralbetec.jalnoren.ipc.core;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

/**
 * What the IPC content provider does with a call it receives; the answer travels back in the Uri.
 */
public interface IPCInterface {
    Uri insert(Context context, ContentValues values);
}
