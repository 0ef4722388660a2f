/*
 * Date helpers: a check that a date falls on the current day in the default time zone, and text
 * parsing that gives null instead of throwing.
 */
package com.jalnoren.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {
    /**
     * 与今天是否同一天（本地时区）
     */
    public static boolean isSameDay(Date date) {
        if (date == null) {
            return false;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        // Year and day of year together decide the day, so the same calendar date in another year
        // does not match.
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 按格式解析日期字符串，失败时为 null
     */
    public static Date getDateByFormat(String text, String format) {
        if (text == null || format == null) {
            return null;
        }
        try {
            // Locale.US keeps month and weekday names in English whatever the device language.
            return new SimpleDateFormat(format, Locale.US).parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
