/*
 * Collects a snapshot of app and device facts into one object. It takes identity and build flags
 * from BBHelper and BBAppHelper, plus the system language, total RAM, the first core's highest
 * clock rate, and the first and current start times from AppStartInfo. getConfig() builds a fresh
 * object on every call, so each value is read at call time.
 */
package com.ralbetec.jalnoren.baseservice.bean;

import android.app.ActivityManager;
import android.content.Context;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.utils.LanguageUtil;

/**
 * The app's configuration as handed to other layers (as JSON through BBAppHelper).
 */
public class AppConfig {
    public String packageName;
    public String versionName;
    public int versionCode;
    public String channel;
    /** Total memory of the device (bytes). */
    public long ram;
    public long cpuMaxFreqKHz;
    public long appFirstStartTime;
    public long appStartTime;
    public boolean isDebug;
    public boolean isDebugApp;
    private String language;
    private boolean international;
    private boolean debug;

    public static AppConfig getConfig() {
        AppConfig config = new AppConfig();
        config.packageName = BBHelper.getPackageName();
        config.versionName = BBHelper.getVersionName();
        config.versionCode = BBHelper.getVersionCode();
        config.channel = BBAppHelper.getChannel();
        config.language = LanguageUtil.getAndroidLanguage();
        config.international = BBAppHelper.isInternationalApp();
        // debug and isDebugApp both come from BBHelper.isDebugApp(); only isDebug reads
        // BBHelper.isDebug().
        config.debug = BBHelper.isDebugApp();
        config.isDebug = BBHelper.isDebug();
        config.isDebugApp = BBHelper.isDebugApp();
        config.ram = getTotalRam();
        config.cpuMaxFreqKHz = getCpuMaxFreqKHz();
        // The process's first AppStartInfo call runs its update(), which stores the current
        // version and the first start time.
        config.appFirstStartTime = AppStartInfo.getAppStartInfo().getFirstStartTime();
        config.appStartTime = AppStartInfo.getAppStartInfo().getStartTime();
        return config;
    }

    private static long getTotalRam() {
        // Answers 0 when the activity service is unavailable.
        ActivityManager am = (ActivityManager) BBHelper.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Fills info in place; totalMem is read from it in bytes.
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    /** Highest frequency of the first CPU core, 0 when the system does not tell. */
    private static long getCpuMaxFreqKHz() {
        try (java.io.BufferedReader reader = new java.io.BufferedReader(
                new java.io.FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            // The file holds one number in kHz, e.g. "1800000" gives 1800000. A missing file, an
            // empty file (readLine null) or a non-number ends in the catch and gives 0.
            return Long.parseLong(reader.readLine().trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
