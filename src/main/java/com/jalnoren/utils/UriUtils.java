/*
 * Tells whether a path or link names a GIF, ignoring case and anything after the first '?', so
 * "a.GIF?x=1" is true.
 */
package com.jalnoren.utils;

import java.util.Locale;

/**
 * 路径/链接工具
 */
public class UriUtils {
    /**
     * 路径（去掉查询参数后）是否以 .gif 结尾
     */
    public static boolean isPathEndWithGif(String path) {
        if (path == null) {
            return false;
        }
        int query = path.indexOf('?');
        String p = query >= 0 ? path.substring(0, query) : path;
        return p.toLowerCase(Locale.US).endsWith(".gif");
    }
}
