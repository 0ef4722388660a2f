/*
 * Tracks how long the app is used in the foreground under a sign set by startToRecordAppRunTime,
 * storing milliseconds through SpUtil. The lifecycle calls (onCreate, onForeground, onBackground,
 * onExit) open and close timing segments. Each closed segment is added to both the sign's total
 * key and a per-day key, and the getters add the still-open segment on top. All public methods are
 * synchronized on the one instance, and the sign is stored too, so the first onCreate after a
 * restart resumes recording under it.
 */
package com.jalnoren.managers;

import android.os.SystemClock;
import android.text.TextUtils;

import com.jalnoren.utils.SpUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 应用使用时长：游戏用 startToRecordAppRunTime(sign) 开始记录、stopToRecordAppRunTime 结束；
 * 只计前台时间。getSingleRunTime 为该 sign 的累计时长，getSingleDayRunTime 为当天累计时长（秒）。
 */
public class AppRunTimeManager {
    /**
     * Holds the stored sign, which survives restarts; an empty value means nothing is being
     * recorded.
     */
    private static final String SP_SIGN = "app_run_time_sign";
    private static final String SP_TOTAL_PREFIX = "app_run_time_total_";
    private static final String SP_DAY_PREFIX = "app_run_time_day_";
    private static final AppRunTimeManager INSTANCE = new AppRunTimeManager();

    /** 正在记录的 sign；为空时不记录 */
    private String sign;
    /** 本段计时的开始时刻（前台且在记录中），0 为未在计时 */
    private long segmentStart;
    private boolean isForeground = true;

    public static AppRunTimeManager get() {
        return INSTANCE;
    }

    private AppRunTimeManager() {
    }

    /**
     * Reads the stored sign only on the first call; later calls keep the sign already in memory.
     */
    public synchronized void onCreate() {
        if (sign == null) {
            sign = SpUtil.getString(SP_SIGN, "");
        }
        isForeground = true;
        startSegment();
    }

    public synchronized void onForeground() {
        isForeground = true;
        startSegment();
    }

    public synchronized void onBackground() {
        isForeground = false;
        endSegment();
    }

    public synchronized void onExit() {
        endSegment();
    }

    public synchronized void startToRecordAppRunTime(String newSign) {
        // Closing the open segment first credits its time to the old sign before the sign is
        // replaced.
        endSegment();
        sign = newSign;
        SpUtil.putString(SP_SIGN, newSign);
        startSegment();
    }

    public synchronized void stopToRecordAppRunTime() {
        endSegment();
        sign = "";
        SpUtil.putString(SP_SIGN, "");
    }

    /**
     * 当前 sign 的累计使用时长（秒）
     */
    public synchronized long getSingleRunTime() {
        if (TextUtils.isEmpty(sign)) {
            return 0;
        }
        // Adds stored milliseconds to the open segment and truncates to whole seconds: 2,000 ms
        // stored plus a segment open for 3,500 ms gives 5.
        return (SpUtil.getLong(SP_TOTAL_PREFIX + sign, 0L) + runningMillis()) / 1000;
    }

    /**
     * 当前 sign 当天的使用时长（秒）
     */
    public synchronized long getSingleDayRunTime() {
        if (TextUtils.isEmpty(sign)) {
            return 0;
        }
        return (SpUtil.getLong(dayKey(), 0L) + runningMillis()) / 1000;
    }

    private long runningMillis() {
        // elapsedRealtime counts from boot and only moves forward, so changing the wall clock does
        // not alter a segment's length.
        return segmentStart == 0 ? 0 : SystemClock.elapsedRealtime() - segmentStart;
    }

    private void startSegment() {
        // The zero check stops a repeated onForeground from restarting a segment that is already
        // open.
        if (isForeground && !TextUtils.isEmpty(sign) && segmentStart == 0) {
            segmentStart = SystemClock.elapsedRealtime();
        }
    }

    private void endSegment() {
        if (segmentStart == 0) {
            return;
        }
        long used = SystemClock.elapsedRealtime() - segmentStart;
        // Cleared before the early returns so the same segment can never be credited twice.
        segmentStart = 0;
        if (TextUtils.isEmpty(sign) || used <= 0) {
            return;
        }
        String totalKey = SP_TOTAL_PREFIX + sign;
        SpUtil.putLong(totalKey, SpUtil.getLong(totalKey, 0L) + used);
        String dayKey = dayKey();
        SpUtil.putLong(dayKey, SpUtil.getLong(dayKey, 0L) + used);
    }

    private String dayKey() {
        // The date is taken when a segment ends, so a segment that spans midnight is credited in
        // full to the later day.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        return SP_DAY_PREFIX + sign + "_" + day;
    }
}
