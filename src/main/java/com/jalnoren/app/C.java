package com.jalnoren.app;

import android.content.Context;
import android.os.Environment;

import com.ralbetec.jalnoren.base.BBHelper;

import java.io.File;

/**
 * App-wide constants: storage paths and UI measures.
 */
public class C {

    /**
     * Storage paths, worked out once from the app context.
     */
    public static class Path {
        /** Root of the external storage. */
        public static String SD_PATH;
        /** Directory shared by the company's apps on external storage (ends with "/"). */
        public static String PUBLIC_PATH;
        /** The app's private files directory. */
        public static String SELF_PATH;
        /** The app's own directory on external storage (ends with "/"). */
        public static String SDCARD_SELF_PATH;
        /** Downloaded apks. */
        public static String APK_PATH;
        /** Downloaded icons. */
        public static String ICON_PATH;
        /** Downloaded game packages. */
        public static String WONDERLAND_APK_PATH;

        static {
            Context context = BBHelper.getAppContext();
            SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
            PUBLIC_PATH = SD_PATH + "/com.ralbetec.jalnoren/";
            SELF_PATH = context.getFilesDir().getAbsolutePath();
            File external = context.getExternalFilesDir(null);
            SDCARD_SELF_PATH = (external != null ? external.getAbsolutePath() : SELF_PATH) + "/";
            APK_PATH = SDCARD_SELF_PATH + "apk/";
            ICON_PATH = SDCARD_SELF_PATH + "icon/";
            WONDERLAND_APK_PATH = SDCARD_SELF_PATH + "wonderland";
        }
    }

    public static class UI {
        /** Bottom margin of the ad tip on the splash page, set from the startup page's layout. */
        public static float SPLASH_AD_TIP_MARGIN_BOTTOM = 0f;
    }
}
