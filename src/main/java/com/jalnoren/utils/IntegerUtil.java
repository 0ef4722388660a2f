/*
 * Parses trimmed text as an int, so " 42 " gives 42; null, non-numeric or out-of-range text gives
 * 0.
 */
package com.jalnoren.utils;

/**
 * 数字转换
 */
public class IntegerUtil {
    /**
     * 字符串转 int，为空或格式不对时为 0
     */
    public static int str2Int(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
