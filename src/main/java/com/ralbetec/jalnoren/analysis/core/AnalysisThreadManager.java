package com.ralbetec.jalnoren.analysis.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one thread analytics work runs on, in the order it was posted.
 */
public class AnalysisThreadManager {
    private static final AnalysisThreadManager INSTANCE = new AnalysisThreadManager();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "analysis");
        t.setDaemon(true);
        return t;
    });

    public static AnalysisThreadManager getInstance() {
        return INSTANCE;
    }

    public void post(Runnable runnable) {
        executor.execute(runnable);
    }
}
