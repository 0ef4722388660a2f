package com.ralbetec.android.base;

import android.app.Application;

/**
 * Process-wide state of the module framework: the application and the debug flag it was set up
 * with.
 */
public class BBModuleManager {
    private static Application application;
    private static boolean debug;

    public static void initAttachBaseContext(Application app) {
        application = app;
    }

    public static void init(android.content.Context context, boolean isDebug) {
        if (context instanceof Application) {
            application = (Application) context;
        } else if (context != null && context.getApplicationContext() instanceof Application) {
            application = (Application) context.getApplicationContext();
        }
        debug = isDebug;
    }

    public static Application getApplication() {
        return application;
    }

    /** The application context (null before init). */
    public static android.content.Context getContext() {
        return application;
    }

    public static boolean isDebug() {
        return debug;
    }
}
