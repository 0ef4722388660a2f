/*
 * Owns one HandlerThread named by getThreadTag and a Handler bound to its looper. post and cancel
 * recreate both when the thread is missing or no longer alive. If posting throws, the task falls
 * back to ThreadManager.run.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.os.Handler;
import android.os.HandlerThread;

import com.ralbetec.jalnoren.base.proxy.ThreadManager;

/**
 * HandlerThread管理类
 */
public abstract class HandlerThreadManager {

    private Handler handler;
    private HandlerThread handlerThread;


    public abstract String getThreadTag();

    /**
     * getThreadTag is called during the superclass constructor, before subclass fields are set, so
     * it must not depend on them. A failure here is printed, and creation is retried by the next
     * post or cancel.
     */
    public HandlerThreadManager() {

        try {

            ensureThreadState();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void ensureThreadState() {


        if (handlerThread == null || !handlerThread.isAlive()) {
            // Locks on the class, so thread creation is serialised across every instance; the
            // inner check stops two threads from both creating a new one.
            synchronized (HandlerThreadManager.class) {

                if (handlerThread == null || !handlerThread.isAlive()) {
                    handlerThread = new HandlerThread(getThreadTag());
                    handlerThread.start();
                    // getLooper waits until the new thread has prepared its looper, so the Handler
                    // is never bound to a null looper.
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }


    /**
     * Removes pending posts of this exact Runnable that have not started; a task already running
     * is not interrupted, and errors are ignored.
     */
    public void cancel(Runnable task) {
        try {
            ensureThreadState();
            handler.removeCallbacks(task);
        } catch (Exception e) {
        }
    }


    public void post(Runnable task) {
        try {
            ensureThreadState();
            handler.post(task);
        } catch (Exception e) {
            // fall back to the shared thread pool
            ThreadManager.run(task);
        }
    }
}
