/*
 * Checks whether an asset exists by trying to open it. Any failure, including a missing file,
 * counts as absent.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.InputStream;

/**
 * assets 工具
 */
public class AssetsUtil {
    /**
     * assets 中是否有该文件
     */
    public static boolean checkFileExist(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return false;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // in is still null when open threw. The finally block releases the stream on both the
            // success and the failure path.
            IOUtil.close(in);
        }
    }
}
