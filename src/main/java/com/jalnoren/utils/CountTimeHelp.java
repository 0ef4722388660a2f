/*
 * Counts elapsed time on one daemon scheduler thread that every instance shares, and reports each
 * period as raw milliseconds and as hours, minutes and seconds. Elapsed time is the sum of
 * finished segments plus the running one, so stop and start pause and resume without losing time.
 * A countdown cancels itself once the remaining time reaches zero, reports 0 and then calls
 * onFinish. Listener callbacks run on the scheduler thread, outside the object's lock.
 */
package com.jalnoren.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 计时器：倒计时（newCountDownHelp）或正计时（newCountUpHelp）。每 period 毫秒在后台线程回调一次 onCount，
 * 倒计时到 0 时回调 onFinish。stop 暂停（保留已计时间），start 继续，destory 释放。
 */
public class CountTimeHelp {

    public interface OnCountListener {
        /**
         * @param time   倒计时为剩余毫秒，正计时为已计毫秒
         * @param hour   time 的小时部分
         * @param minute time 的分钟部分（不含小时）
         * @param second time 的秒部分（不含分钟）
         */
        void onCount(long time, long hour, long minute, float second);

        void onFinish();
    }

    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "CountTimeHelp");
        thread.setDaemon(true);
        return thread;
    });

    private final boolean isCountDown;
    private long maxCountTime;
    /** 计时间隔（毫秒） */
    private long period = 1000;
    /** 暂停前已计的毫秒 */
    private long elapsedBefore;
    /** 本段开始时刻，0 为未在计时 */
    private long segmentStart;
    private OnCountListener listener;
    private ScheduledFuture<?> future;

    protected CountTimeHelp(boolean isCountDown, long maxCountTime) {
        this.isCountDown = isCountDown;
        this.maxCountTime = maxCountTime;
    }

    public static CountTimeHelp newCountDownHelp(long maxCountTime) {
        return new CountTimeHelp(true, maxCountTime);
    }

    public static CountTimeHelp newCountUpHelp() {
        return new CountTimeHelp(false, 0);
    }

    public synchronized void setMaxCountTime(long maxCountTime) {
        this.maxCountTime = maxCountTime;
    }

    public synchronized void setOnCountListener(OnCountListener listener) {
        this.listener = listener;
    }

    public synchronized long getPeriod() {
        return period;
    }

    public synchronized void setPeriod(long period) {
        if (period > 0) {
            this.period = period;
        }
    }

    public synchronized void start() {
        if (future != null) {
            return;
        }
        segmentStart = System.currentTimeMillis();
        // The first tick comes one period after start, and a period changed while running only
        // takes effect on the next start.
        future = EXECUTOR.scheduleAtFixedRate(this::tick, period, period, TimeUnit.MILLISECONDS);
    }

    public synchronized void stop() {
        if (future == null) {
            return;
        }
        future.cancel(false);
        future = null;
        elapsedBefore += System.currentTimeMillis() - segmentStart;
        segmentStart = 0;
    }

    public synchronized void destory() {
        stop();
        listener = null;
        elapsedBefore = 0;
    }

    private void tick() {
        OnCountListener l;
        long time;
        boolean finished = false;
        synchronized (this) {
            // A tick already queued when stop ran finds no future and sends nothing.
            if (future == null) {
                return;
            }
            long elapsed = elapsedBefore + System.currentTimeMillis() - segmentStart;
            if (isCountDown) {
                time = Math.max(0, maxCountTime - elapsed);
                if (time == 0) {
                    finished = true;
                    future.cancel(false);
                    future = null;
                    // Clearing the totals lets a later start count down the full maxCountTime
                    // again.
                    elapsedBefore = 0;
                    segmentStart = 0;
                }
            } else {
                time = elapsed;
            }
            // The listener is copied under the lock and called outside it, so other threads
            // calling start, stop or destory are not held up while the listener runs.
            l = listener;
        }
        if (l == null) {
            return;
        }
        long hour = time / 3600000;
        long minute = time % 3600000 / 60000;
        // Example: time 3,725,500 gives hour 1, minute 2 (125,500 / 60,000) and second 5.5 (5,500
        // / 1000).
        float second = time % 60000 / 1000f;
        l.onCount(time, hour, minute, second);
        if (finished) {
            l.onFinish();
        }
    }
}
