/*
 * Static logger for the pay SDK with process-wide switches. i goes to logcat only when debug or
 * demo mode is on, while e always goes to logcat. Both append to the log file when file logging is
 * on and a file has been set.
 */
package com.ralbetec.jalnoren.pay.internal;

import android.util.Log;

import com.ralbetec.jalnoren.pay.JalnoRenPay;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 支付 SDK 日志。debug 时输出到 logcat；开启 logInFile 时追加到应用目录下的 pay_log.txt
 */
public class LogUtil {
    private static final String TAG = "JalnoRenPay";
    private static boolean debug;
    private static boolean demoMode;
    private static boolean logInFile;
    private static File logFile;

    public static void setDebug(boolean debug) {
        LogUtil.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setIsDemoMode(boolean demoMode) {
        LogUtil.demoMode = demoMode;
    }

    public static void setLogInFile(boolean logInFile) {
        LogUtil.logInFile = logInFile;
    }

    public static void setLogFile(File file) {
        logFile = file;
    }

    public static File getLogFile() {
        return logFile;
    }

    public static void i(String msg) {
        if (debug || demoMode) {
            Log.i(TAG, msg);
        }
        writeFile("I", msg);
    }

    public static void e(String msg) {
        e(msg, null);
    }

    /**
     * The throwable goes to logcat with its stack trace, but into the file only as its toString.
     */
    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
        writeFile("E", msg + (tr != null ? " " + tr : ""));
    }

    /**
     * Synchronized so lines from different threads do not interleave. Each call opens the file in
     * append mode and writes one line of timestamp, level letter and message; any I/O error is
     * dropped.
     */
    private static synchronized void writeFile(String level, String msg) {
        if (!logInFile || logFile == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + level + " " + msg + "\n");
        } catch (Exception ignored) {
        }
    }
}
