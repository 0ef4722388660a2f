package com.jalnoren.plugin.downloadmanager.helper;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;

import java.io.File;

/**
 * Where downloaded videos are kept: one file per video, named by the md5 of its address.
 */
public class VideoDownloadHelper {

    /**
     * The path of the video file named fileName in folder dir; a null or empty dir is the app's
     * video folder. Null without a file name.
     */
    public static String getFilePath(String dir, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        String folder = TextUtils.isEmpty(dir) ? getVideoDir() : dir;
        if (folder == null) {
            return null;
        }
        return new File(folder, fileName).getAbsolutePath();
    }

    /**
     * The app's video folder (in its external files, else its internal files).
     */
    private static String getVideoDir() {
        Context context = BBHelper.getAppContext();
        if (context == null) {
            return null;
        }
        File dir = context.getExternalFilesDir("video");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "video");
        }
        return dir.getAbsolutePath();
    }
}
