package com.ralbetec.jalnoren.baseservice.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * Whether this start is the first after install, and the first of the current version. update()
 * works it out once per process from the version stored at the last start.
 */
public class AppStartInfo {
    private static final AppStartInfo INSTANCE = new AppStartInfo();
    private static final String SP_NAME = "bb_app_start_info";
    private static final String KEY_LAST_VERSION = "last_version_code";
    private static final String KEY_FIRST_START_TIME = "first_start_time";
    private boolean updated;
    private long firstStartTime;
    private long startTime;
    private boolean firstInstall;
    private boolean firstStartCurVersion;

    public static AppStartInfo getAppStartInfo() {
        return INSTANCE;
    }

    public synchronized void update() {
        if (updated) {
            return;
        }
        SharedPreferences sp = BBHelper.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        int last = sp.getInt(KEY_LAST_VERSION, -1);
        int current = BBHelper.getVersionCode();
        firstInstall = last == -1;
        firstStartCurVersion = last != current;
        startTime = System.currentTimeMillis();
        firstStartTime = sp.getLong(KEY_FIRST_START_TIME, startTime);
        sp.edit().putInt(KEY_LAST_VERSION, current).putLong(KEY_FIRST_START_TIME, firstStartTime).apply();
        updated = true;
    }

    public boolean isFirstInstall() {
        update();
        return firstInstall;
    }

    public boolean isFirstStartCurVersion() {
        update();
        return firstStartCurVersion;
    }

    /** Time of the app's first start after install (ms). */
    public long getFirstStartTime() {
        update();
        return firstStartTime;
    }

    /** Time of this process's start (ms). */
    public long getStartTime() {
        update();
        return startTime;
    }
}
