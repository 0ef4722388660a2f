package com.jalnoren.managers;

import com.jalnoren.utils.GameCallbackManager;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;

import java.io.File;

/**
 * Housekeeping for the game host.
 */
public class BaseServiceManager {
    private static final BaseServiceManager INSTANCE = new BaseServiceManager();
    /**
     * Leftover temporary files (unfinished downloads, unpacked archives) live here.
     */
    public static final String RUBBISH_DIR = "tmp";
    private static final long RUBBISH_DELAY_MS = 10_000;
    /** Callback name the game listens to for the app's return from the background. */
    public static final String BACK_FROM_BACKGROUND_CALLBACK = "PLATFORM_BACK_FROM_BACKGROUND";

    public static BaseServiceManager get() {
        return INSTANCE;
    }

    /**
     * Tells the game that the app came back from the background.
     */
    public void callGamePlatformBackFromBackground() {
        GameCallbackManager.gameCallback(BACK_FROM_BACKGROUND_CALLBACK);
    }

    /**
     * A little after start, deletes the temporary files in the cache; the returned task can be
     * cancelled before it runs.
     */
    public TaskDisposable removeRubbish() {
        return ThreadManager.delay(new Runnable() {
            @Override
            public void run() {
                delete(new File(BBHelper.getAppContext().getCacheDir(), RUBBISH_DIR));
            }
        }, RUBBISH_DELAY_MS);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
