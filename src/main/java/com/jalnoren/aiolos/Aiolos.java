/*
 * Process-wide holder, filled by init, of a context and a debug flag; both fields are volatile, so
 * a value written on one thread is seen on others.
 */
package com.jalnoren.aiolos;

import android.content.Context;

/**
 * The Aiolos statistics runtime: its context and debug switch.
 */
public class Aiolos {
    private static final Aiolos INSTANCE = new Aiolos();
    private volatile Context context;
    private volatile boolean debug;

    public static Aiolos getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean debug) {
        // Keeps the application context rather than the one given, so an Activity passed in is not
        // retained; null stays null.
        this.context = context == null ? null : context.getApplicationContext();
        this.debug = debug;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
