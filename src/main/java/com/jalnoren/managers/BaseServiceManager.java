package com.jalnoren.managers;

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

    public static BaseServiceManager get() {
        return INSTANCE;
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
