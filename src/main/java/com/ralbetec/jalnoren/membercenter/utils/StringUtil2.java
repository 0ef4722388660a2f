/*
 * String helpers for number and price display, parsing that never throws, joining non-empty parts,
 * truncation by measured Paint width and a file existence check. formatPrice without fixed
 * decimals round-trips through parseDoubleSafely and formatNumber.
 */
package com.ralbetec.jalnoren.membercenter.utils;

import android.graphics.Paint;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

public class StringUtil2 {

    /**
     * double的数字格式化输出
     */
    public static String formatNumber(double number) {
        String priceStr = "";
        //如果这个double是整数类型的
        if (Math.round(number) - number == 0) {
            priceStr = String.valueOf((long) number);
        } else {
            priceStr = String.valueOf(number);
        }
        return priceStr;
    }

    /**
     * 价格格式化（包括格式保留两位小数）
     */
    public static String formatPrice(double price, boolean keepTwoDecimals) {
        String priceStr = String.format("%.2f", price);
        if (!keepTwoDecimals) {
            // Locale.US keeps a dot as the separator so the text parses back. For example, 9.999
            // becomes "10.00", then 10.0, then "10", while 12.5 gives "12.50" and then "12.5".
            priceStr = formatNumber(parseDoubleSafely(String.format(Locale.US, "%.2f", price)));
        }
        return priceStr;
    }

    /**
     * 安全的将 String 转换为 double
     *
     * @param text 要转换的字符串
     * @return 转换后的 double 值，如果转换失败则返回 0.00
     */
    public static double parseDoubleSafely(String text) {
        //判空
        if (TextUtils.isEmpty(text)) {
            return 0.00;
        }

        try {
            // Text that is not a number returns 0.00, just like empty text, so a 0 result can't
            // tell bad input from "0".
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            // 捕获 NumberFormatException 异常并处理
            e.printStackTrace();
            return 0.00;
        }
    }

    /**
     * 拼接多个字符串
     */
    public static String joinNonEmpty(CharSequence delimiter, String... texts) {
        // Null and empty parts are skipped, and the trailing delimiter is cut off by its length.
        // For example, ", " with "a", "", "b" builds "a, b, " and trims it to "a, b".
        if (texts == null || texts.length == 0) {
            return "";
        }
        StringBuilder res = new StringBuilder();
        for (String text : texts) {
            if (!TextUtils.isEmpty(text)) {
                res.append(text).append(delimiter);
            }
        }
        // 删除多余的最后一个分隔符
        if (res.length() > 0) {
            res.setLength(res.length() - String.valueOf(delimiter).length());
        }
        return res.toString();
    }

    /**
     * 文本自动截断，单个字符截取
     */
    public static String truncateText(Paint paint, String text, float maxWidth){
        if (TextUtils.isEmpty(text)){
            return text;
        }
        float width = paint.measureText(text);
        // 未超过最大宽度时直接返回
        if (width < maxWidth) {
            return text;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (char c : text.toCharArray()){
            float charWidth = paint.measureText(stringBuilder.toString() + c);
            if (charWidth > maxWidth) {
                return stringBuilder.toString();
            } else {
                stringBuilder.append(c);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 判断文件是否存在
     */
    public static boolean fileExists(String filePath) {
        // A null or empty path returns false without touching the file system.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            File file = new File(filePath);
            return file.exists();
        }
    }
}
