/*
 * Keeps int counters and long timestamps in one private preferences file. A counter key gets the
 * suffix "_h_" plus a yyyyMMddHH bucket, "_d_" plus a yyyyMMdd bucket, or "_t" for the total. A
 * timestamp key gets "_time".
 */
package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counters of the ad limits, kept in preferences per hour and per day: a counter read in a new
 * hour (day) starts again at 0.
 */
public class LimitStore {
    private static final String PREFS = "jalnoren_ad_limit";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Formats with the device's default time zone, so buckets follow local clock hours. A new
     * SimpleDateFormat is made on each call because that class is not thread-safe.
     */
    public static String hourBucket(long time) {
        return new SimpleDateFormat("yyyyMMddHH", Locale.US).format(new Date(time));
    }

    public static String dayBucket(long time) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time));
    }

    /**
     * Reads the bucket for the current hour. A counter last increased in an earlier hour sits
     * under another key, so it reads 0 here.
     */
    public static int getHour(Context context, String key) {
        return prefs(context).getInt(key + "_h_" + hourBucket(System.currentTimeMillis()), 0);
    }

    public static int getDay(Context context, String key) {
        return prefs(context).getInt(key + "_d_" + dayBucket(System.currentTimeMillis()), 0);
    }

    public static int getTotal(Context context, String key) {
        return prefs(context).getInt(key + "_t", 0);
    }

    /** Adds one to the key's hour, day and total counters. */
    public static synchronized void increase(Context context, String key) {
        // One time value is used for both bucket names, so an increase made at the turn of an hour
        // counts toward a matching hour and day. The method is synchronized so two threads cannot
        // read the same old value and lose an increment. apply updates the in-memory preferences
        // at once, so the next read sees the new value.
        long now = System.currentTimeMillis();
        SharedPreferences sp = prefs(context);
        String hour = key + "_h_" + hourBucket(now);
        String day = key + "_d_" + dayBucket(now);
        sp.edit().putInt(hour, sp.getInt(hour, 0) + 1)
                .putInt(day, sp.getInt(day, 0) + 1)
                .putInt(key + "_t", sp.getInt(key + "_t", 0) + 1)
                .apply();
    }

    /** Sets the key's hour counter back to 0. */
    public static synchronized void clearHour(Context context, String key) {
        // Only the current hour's key is removed. Earlier hour buckets and the day and total
        // counters stay.
        prefs(context).edit().remove(key + "_h_" + hourBucket(System.currentTimeMillis())).apply();
    }

    /**
     * Returns 0 when no time was stored. Callers treat 0 as never.
     */
    public static long getTime(Context context, String key) {
        return prefs(context).getLong(key + "_time", 0L);
    }

    public static void putTime(Context context, String key, long time) {
        prefs(context).edit().putLong(key + "_time", time).apply();
    }
}
