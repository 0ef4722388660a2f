/*
 * Formats second counts as minutes and seconds, and stamps a tag with today's date in the
 * Cocos2dxPrefsFile preferences.
 */
package com.jalnoren.utils;

import android.content.Context;

import com.ralbetec.jalnoren.base.BBHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtil {
    /** 游戏与会员中心共用的偏好文件（按天记录的标记存在这里） */
    private static final String COCOS_SP_NAME = "Cocos2dxPrefsFile";

    /**
     * 秒数格式化为 "分:秒"（两位补零），如 65 -> "01:05"；超过一小时时分钟继续累加
     */
    public static String getMinutes(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Minutes do not wrap at an hour: 3725 s gives "62:05", and negative input shows "00:00".
        long minutes = seconds / 60;
        long secs = seconds % 60;
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * 记下 tag 今天已完成（值为今天的 yyyy-MM-dd）
     */
    public static void markDoneToday(String tag) {
        // The date uses the device's default time zone, and Locale.US keeps the digits ASCII.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        BBHelper.getAppContext().getSharedPreferences(COCOS_SP_NAME, Context.MODE_PRIVATE)
                .edit().putString(tag, today).apply();
    }
}
