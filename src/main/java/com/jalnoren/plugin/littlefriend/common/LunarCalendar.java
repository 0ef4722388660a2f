package com.jalnoren.plugin.littlefriend.common;

import android.icu.util.ChineseCalendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.TimeZone;

/**
 * Conversion of a Gregorian (solar) date to the Chinese lunar date, through the platform's
 * Chinese calendar. init() loads the calendar data ahead of the first conversion.
 */
public class LunarCalendar {
    private static volatile boolean initialized;

    public static void init() {
        if (!initialized) {
            new ChineseCalendar();
            initialized = true;
        }
    }

    public static LunarDate convertSolarToLunar(SolarDate solar) {
        GregorianCalendar gregorian = new GregorianCalendar(TimeZone.getTimeZone("GMT+8"));
        gregorian.clear();
        gregorian.set(solar.year, solar.month - 1, solar.day, 12, 0, 0);
        ChineseCalendar chinese = new ChineseCalendar(TimeZone.getTimeZone("GMT+8"));
        chinese.setTimeInMillis(gregorian.getTimeInMillis());
        LunarDate lunar = new LunarDate();
        // EXTENDED_YEAR counts from 2637 BC; the lunar year is named by the Gregorian year it
        // mostly falls in.
        lunar.year = chinese.get(ChineseCalendar.EXTENDED_YEAR) - 2637;
        lunar.month = chinese.get(ChineseCalendar.MONTH) + 1;
        lunar.day = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        lunar.isLeap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        return lunar;
    }

    public static class SolarDate {
        public int year;
        public int month;
        public int day;
    }

    public static class LunarDate {
        public int year;
        public int month;
        public int day;
        public boolean isLeap;
    }
}
