package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.text.TextUtils;

public class WMRStringUtil {
    /**
     * The last path segment of a URL, without its query; "" for an empty URL.
     */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) return "";
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) path = path.substring(0, query);
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
