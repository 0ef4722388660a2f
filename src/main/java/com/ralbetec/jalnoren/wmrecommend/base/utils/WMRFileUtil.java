package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.text.TextUtils;

import java.io.File;

public class WMRFileUtil {
    /**
     * True when the path names an existing, non-empty file.
     */
    public static boolean checkFile(String path) {
        if (TextUtils.isEmpty(path)) return false;
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }
}
