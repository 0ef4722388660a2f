/*
 * Extends Android's DateUtils with static helpers for time differences, month lengths, two-digit
 * formatting, and parsing or formatting dates with a pattern. Every difference method ends in
 * getDifferenceOfDates, which splits end minus start into day, hour, minute and second parts and
 * returns the part chosen by the mode constant. Formatting and parsing build a fresh
 * SimpleDateFormat with Locale.PRC on each call. Each public method first lets PatchProxy, through
 * changeQuickRedirect, supply a replacement result when isSupported is true.
 */
package com.ralbetec.jalnoren.pc.account.common;

import android.text.format.DateUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BBDateUtils extends DateUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These are the mode values for getDifferenceByMode and getDifferenceOfDates; DifferenceMode
     * marks the int parameters meant to take them, but it is a source-only annotation that checks
     * nothing.
     */
    public static final int UNIT_SECOND = 0;
    public static final int UNIT_MINUTE = 1;
    public static final int UNIT_HOUR = 2;
    public static final int UNIT_DAY = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DifferenceMode {
    }

    /**
     * Returns only the minute component of the difference, not the total minutes: 90061000 ms (1
     * day, 1 h, 1 min, 1 s) gives 1, not 1501.
     */
    public static long getMinutesBetween(long start, long end) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(start), new Long(end)}, null, changeQuickRedirect, true, "for(long,long)", new Class[]{Long.TYPE, Long.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return getDifferenceByMode(start, end, 1);
    }

    public static long getMinutesBetweenDates(Date start, Date end) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{start, end}, null, changeQuickRedirect, true, "new(Date,Date)", new Class[]{Date.class, Date.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return getDifferenceOfDates(start, end, 1);
    }

    /**
     * Likewise returns just the seconds component, from 0 to 59 for a positive span, and drops
     * milliseconds.
     */
    public static long getSecondsBetween(long start, long end) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(start), new Long(end)}, null, changeQuickRedirect, true, "new(long,long)", new Class[]{Long.TYPE, Long.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return getDifferenceByMode(start, end, 0);
    }

    public static long getSecondsBetweenDates(Date start, Date end) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{start, end}, null, changeQuickRedirect, true, "try(Date,Date)", new Class[]{Date.class, Date.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return getDifferenceOfDates(start, end, 0);
    }

    public static long getHoursBetween(Date start, Date end) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{start, end}, null, changeQuickRedirect, true, "for(Date,Date)", new Class[]{Date.class, Date.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return getDifferenceOfDates(start, end, 2);
    }

    public static long getHoursBetweenMillis(long start, long end) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(start), new Long(end)}, null, changeQuickRedirect, true, "if(long,long)", new Class[]{Long.TYPE, Long.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return getDifferenceByMode(start, end, 2);
    }

    /**
     * Days is the only component with no upper bound: 90061000 ms gives 1.
     */
    public static long getDaysBetween(long start, long end) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(start), new Long(end)}, null, changeQuickRedirect, true, "do(long,long)", new Class[]{Long.TYPE, Long.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return getDifferenceByMode(start, end, 3);
    }

    public static long getDaysBetweenDates(Date start, Date end) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{start, end}, null, changeQuickRedirect, true, "if(Date,Date)", new Class[]{Date.class, Date.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return getDifferenceOfDates(start, end, 3);
    }

    /**
     * Passes year 0, so February counts as 29 days.
     */
    public static int getDaysInMonth(int month) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(month)}, null, changeQuickRedirect, true, "do(int)", new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return getDaysInMonthOfYear(0, month);
    }

    public static int getDaysInMonthOfYear(int year, int month) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(year), new Integer(month)}, null, changeQuickRedirect, true, "do(int,int)", new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Months are matched as decimal strings, so 1 matches "1", while 13 or 0 matches neither
        // list and falls through to the February branch.
        String[] month31List = {"1", "3", "5", "7", "8", "10", "12"};
        String[] month30List = {"4", "6", "9", "11"};
        List list31 = Arrays.asList(month31List);
        List list30 = Arrays.asList(month30List);
        if (list31.contains(String.valueOf(month))) {
            return 31;
        }
        if (list30.contains(String.valueOf(month))) {
            return 30;
        }
        // No year given: February is assumed to have 29 days
        if (year <= 0) {
            return 29;
        }
        // Gregorian leap rule: 2024 gives 29, 1900 gives 28 because it is divisible by 100 but not
        // by 400, and 2000 gives 29.
        if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
            return 29;
        }
        return 28;
    }

    public static long getDifferenceByMode(long start, long end, @DifferenceMode int mode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(start), new Long(end), new Integer(mode)}, null, changeQuickRedirect, true, "do(long,long,int)", new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Millisecond epoch values are wrapped as Dates so that both kinds of entry point share
        // one path.
        return getDifferenceOfDates(new Date(start), new Date(end), mode);
    }

    public static long getDifferenceOfDates(Date start, Date end, @DifferenceMode int mode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{start, end, new Integer(mode)}, null, changeQuickRedirect, true, "do(Date,Date,int)", new Class[]{Date.class, Date.class, Integer.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // The array order is day, hour, minute, second, so mode 1 picks index 2 and mode 3 picks
        // index 0.
        long[] difference = splitDifference(start, end);
        if (mode == 1) {
            return difference[2];
        }
        if (mode == 2) {
            return difference[1];
        }
        if (mode == 3) {
            return difference[0];
        }
        // Mode 0, and any value outside 1 to 3, falls through to seconds.
        return difference[3];
    }

    private static long[] splitDifference(Date start, Date end) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{start, end}, null, changeQuickRedirect, true, "do(Date,Date)", new Class[]{Date.class, Date.class}, long[].class);
        if (result.isSupported) {
            return (long[]) result.result;
        }
        // A start later than end gives a negative duration, and since Java division truncates
        // toward zero, every component is then zero or negative; a null argument throws
        // NullPointerException.
        return splitDuration(end.getTime() - start.getTime());
    }

    // Splits a millisecond duration into {days, hours, minutes, seconds}
    private static long[] splitDuration(long duration) {
        long n = duration;
        // The divisors are the milliseconds in a day, hour, minute and second; for example,
        // 90061000 splits into 1 day, the remainder 3661000 gives 1 hour, the remainder 61000
        // gives 1 minute, and 1000 gives 1 second.
        long day = n / 86400000;
        long dayRemainder = n % 86400000;
        long hour = dayRemainder / 3600000;
        long hourRemainder = dayRemainder % 3600000;
        long minute = hourRemainder / 60000;
        long second = (hourRemainder % 60000) / 1000;
        return new long[]{day, hour, minute, second};
    }

    /**
     * Pads only values below ten, so 5 becomes "05" and 12 stays "12".
     */
    public static String formatTwoDigits(int v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(v)}, null, changeQuickRedirect, true, "if(int)", new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return (v < 10 ? "0" : "") + v;
    }

    public static int parseIntIgnoringLeadingZero(String number) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{number}, null, changeQuickRedirect, true, "for(String)", new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Only one leading zero is stripped: "08" becomes 8, "0" becomes an empty string that
        // fails parsing and returns 0, and empty input also returns 0; a null input throws
        // NullPointerException from startsWith, which the NumberFormatException catch does not
        // cover.
        try {
            String correctNumber = number;
            if (number.startsWith("0")) {
                correctNumber = number.substring(1);
            }
            return Integer.parseInt(correctNumber);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String formatNow(String pattern) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pattern}, null, changeQuickRedirect, true, "do(String)", new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The CHINA locale affects only the Calendar's fields, not the instant, so this formats
        // the current time in the device's default time zone.
        return formatWithPattern(Calendar.getInstance(Locale.CHINA).getTime(), pattern);
    }

    public static String formatWithPattern(Date date, String pattern) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date, pattern}, null, changeQuickRedirect, true, "do(Date,String)", new Class[]{Date.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return new SimpleDateFormat(pattern, Locale.PRC).format(date);
    }

    public static Date parseDate(String date, String pattern) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date, pattern}, null, changeQuickRedirect, true, "do(String,String)", new Class[]{String.class, String.class}, Date.class);
        if (result.isSupported) {
            return (Date) result.result;
        }
        try {
            // SimpleDateFormat parses leniently by default, so out-of-range fields such as month
            // 13 roll over instead of failing; text that cannot be parsed returns null.
            return new Date(new SimpleDateFormat(pattern, Locale.PRC).parse(date).getTime());
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDateTime(String date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, "if(String)", new Class[]{String.class}, Date.class);
        if (result.isSupported) {
            return (Date) result.result;
        }
        // Uses a 24-hour pattern that includes seconds, so input without the time part fails to
        // parse and returns null.
        return parseDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    // Checks whether the date falls on the current day (era, year and day of year)
    public static boolean isSameDay(Date date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, "do(Date)", new Class[]{Date.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Today is read from Calendar.getInstance, in the default time zone, at the moment of the
        // call; a null date throws IllegalArgumentException instead of returning false.
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            Calendar sec = Calendar.getInstance();
            sec.setTime(date);
            return calendar.get(0) == sec.get(0) && calendar.get(1) == sec.get(1) && calendar.get(6) == sec.get(6);
        }
        throw new IllegalArgumentException("date is null");
    }
}
