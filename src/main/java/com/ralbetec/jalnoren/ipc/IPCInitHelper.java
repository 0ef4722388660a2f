/*
 * Entry point that hands the caller's context to IPCHelper before any IPC use.
 */
package com.ralbetec.jalnoren.ipc;

import android.content.Context;

public class IPCInitHelper {
    public static void init(Context context){
        IPCHelper.setContext(context);
    }
}
