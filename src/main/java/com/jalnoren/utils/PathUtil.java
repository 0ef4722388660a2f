/*
 * Builds an icon path as C.Path.ICON_PATH plus the key plus ".png", and hands that path to
 * BBFileUtil.checkFile.
 */
package com.jalnoren.utils;

import com.jalnoren.app.C;

/**
 * 应用图标的本地路径：C.Path.ICON_PATH 下的 "<包名>.png"
 */
public class PathUtil {
    public static String getIconPath(String appKey) {
        return C.Path.ICON_PATH + appKey + ".png";
    }

    /**
     * 该应用的图标已完整下载（存在且非空）
     */
    public static boolean iconIsComplete(String appKey) {
        return BBFileUtil.checkFile(getIconPath(appKey));
    }
}
