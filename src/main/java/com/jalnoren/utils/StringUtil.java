/*
 * Takes file names and extensions apart from paths or links, and turns short permission names into
 * full ones.
 */
package com.jalnoren.utils;

/**
 * 字符串工具
 */
public class StringUtil {
    /**
     * 路径或链接的文件名（去掉查询参数，取最后一个 "/" 之后的部分）
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        // Example: "a/b.png?x=1#y" is cut at the first of "?" or "#" to "a/b.png", which gives
        // "b.png"; a null path gives "".
        String p = stripQuery(path);
        int slash = p.lastIndexOf('/');
        return slash >= 0 ? p.substring(slash + 1) : p;
    }

    /**
     * 不带扩展名的文件名
     */
    public static String getFileNameWithOutExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that only starts with a dot, such as ".nomedia", whole; "x.tar.gz"
        // gives "x.tar".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * 扩展名（不带点）；没有扩展名时为 ""
     */
    public static String getEndType(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        // Here dot >= 0, so ".nomedia" gives "nomedia" and "a." gives "".
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    /**
     * 权限短名转全名，如 "WRITE_EXTERNAL_STORAGE" -> "android.permission.WRITE_EXTERNAL_STORAGE"
     */
    public static String getPermission(String name) {
        if (name == null) {
            return null;
        }
        return name.startsWith("android.permission.") ? name : "android.permission." + name;
    }

    private static String stripQuery(String path) {
        int cut = path.length();
        int query = path.indexOf('?');
        if (query >= 0) {
            cut = query;
        }
        int hash = path.indexOf('#');
        if (hash >= 0 && hash < cut) {
            cut = hash;
        }
        return path.substring(0, cut);
    }
}
