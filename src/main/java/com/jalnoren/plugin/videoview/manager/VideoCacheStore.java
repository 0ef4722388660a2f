package com.jalnoren.plugin.videoview.manager;

import com.jalnoren.app.C;
import com.jalnoren.utils.SpUtil;

/**
 * The default start video's download, per language: the day of the video being downloaded
 * (cached value, written when the download starts) and the day of the video on disk (saved time,
 * written when a download completes). They differ while a download is unfinished.
 */
public class VideoCacheStore {
    /** Folder the default video is downloaded into (ends with "/"). */
    public static final String cacheDir = C.Path.SELF_PATH + "/splash/default/";

    private static final String KEY_CACHED = "SPLASH_DEFAULT_VIDEO_CACHED_";
    private static final String KEY_SAVED = "SPLASH_DEFAULT_VIDEO_SAVED_";

    public static void saveCachedValue(String lan, String value) {
        SpUtil.putString(KEY_CACHED + lan, value);
    }

    public static long getCachedTime(String lan) {
        return parse(SpUtil.getString(KEY_CACHED + lan, "0"));
    }

    public static void saveSavedTime(String lan, String value) {
        SpUtil.putString(KEY_SAVED + lan, value);
    }

    public static long getSavedTime(String lan) {
        return parse(SpUtil.getString(KEY_SAVED + lan, "0"));
    }

    private static long parse(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
