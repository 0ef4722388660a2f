package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.Context;

import com.ralbetec.jalnoren.ad.apibase.BaseConfig;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;

import java.io.File;

/** Where an ad video is cached: the path when the file is there, "" otherwise. */
public class VideoUtil {

    public static File getVideoFile(Context context, String url) {
        return new File(BaseConfig.getCacheDir(context), "video_" + Integer.toHexString(url.hashCode()) + "_"
                + StringUtil.getFileName(url));
    }

    public static String getVideoDownloadPath(Context context, String url) {
        if (context == null || url == null || url.isEmpty()) {
            return "";
        }
        File file = getVideoFile(context, url);
        return file.isFile() && file.length() > 0 ? file.getAbsolutePath() : "";
    }

    /** The first frame of the video file; null when it cannot be read. */
    public static android.graphics.Bitmap getFrameAtFirstTime(String path) {
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(0);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
