package com.ralbetec.jalnoren.ad.apibase;

import android.content.Context;

import java.io.File;

/**
 * Shared setup of the ad SDKs: the folder ad material (videos, images) is cached in, made at
 * init and emptied at destroy.
 */
public class BaseConfig {
    private static File cacheDir;

    public static synchronized void init(Context context) {
        if (cacheDir == null) {
            cacheDir = new File(context.getApplicationContext().getCacheDir(), "jalnoren_ad");
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static synchronized File getCacheDir(Context context) {
        init(context);
        return cacheDir;
    }

    public static synchronized void destroy(Context context) {
        File dir = cacheDir;
        if (dir != null && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
        }
    }
}
