/*
 * Finds the name of the running process. From API 28 it asks Application directly. Earlier
 * versions look up the current pid in ActivityManager's running-process list. An empty string
 * comes back when there is no context, no ActivityManager, no list or no entry with a matching
 * pid.
 */
package com.ralbetec.jalnoren.ipc.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

/**
 * The name of the process this code runs in.
 */
public final class ProcessHelper {
    private ProcessHelper() {
    }

    public static String getCurrentProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        // Only the pre-28 path needs the context, for the system service lookup, so a null context
        // there yields "" instead of failing.
        if (context == null) {
            return "";
        }
        int pid = Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return "";
    }
}
