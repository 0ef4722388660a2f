/*
 * Decides on which thread a module's callback or SDK-initialization runnable runs: the main
 * thread, one shared background HandlerThread, or the caller's own thread. safeCallback and
 * safeInitSDK compare the current thread with the main looper's thread and then either run the
 * work at once, hand it to HandlerUtil.post, or send it to post. post recreates the background
 * thread if it is missing or dead. If posting throws, it hands the work to
 * ThreadManager.runComputation.
 */
package com.ralbetec.jalnoren.baseservice.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;
import com.ralbetec.jalnoren.utils.HandlerUtil;

public class AppCallbackThreadManager {
    /**
     * Created when the class loads, so the background thread starts at that point.
     */
    private static AppCallbackThreadManager INSTANCE = new AppCallbackThreadManager();

    private static final String TAG = "AppCallbackThreadManager";

    public static AppCallbackThreadManager getInstance() {
        return INSTANCE;
    }

    private HandlerThread handlerThread;
    private Handler handler;

    /**
     * Each new instance starts its own HandlerThread; a failure here is only printed, and post
     * tries to create the thread again later.
     */
    public AppCallbackThreadManager() {
        try {
            ensureThreadState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks again inside the lock so that two threads finding the thread dead do not both start a
     * replacement; the lock is the class object, which all instances share.
     */
    private void ensureThreadState() {
        if (handlerThread == null || !handlerThread.isAlive()) {
            synchronized (AppCallbackThreadManager.class) {
                if (handlerThread == null || !handlerThread.isAlive()) {
                    handlerThread = new HandlerThread("AppModuleManager_Callback");
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    /**
     * A UI-callback module's work runs inline on the main thread or goes to HandlerUtil.post from
     * any other thread. Other modules' work moves off the main thread through post, or runs inline
     * on the caller's background thread.
     */
    public void safeCallback(BBAppModule app, Runnable runnable) {
        boolean isObtaonMainLooper = Thread.currentThread() == Looper.getMainLooper().getThread();
        if (app.callbackOnUIThread()) {
            if (!isObtaonMainLooper) {
                HandlerUtil.post(runnable);
            } else {
                runnable.run();
            }
        } else {
            if (isObtaonMainLooper){
                post(runnable);
            } else {
                runnable.run();
            }
        }
    }

    /**
     * forceInitSDKOnUIThread wins over initSDKAsync; when neither flag is set, the runnable runs
     * inline on whichever thread called.
     */
    public void safeInitSDK(BBAppModule app, Runnable runnable) {
        boolean isObtaonMainLooper = Thread.currentThread() == Looper.getMainLooper().getThread();
        if (app.forceInitSDKOnUIThread()) {
            if (!isObtaonMainLooper) {
                HandlerUtil.post(runnable);
            } else {
                runnable.run();
            }
        } else if (BBAppHelper.initSDKAsync()) {
            if (isObtaonMainLooper) {
                post(runnable);
            } else {
                runnable.run();
            }
        } else {
            runnable.run();
        }
    }

    public void post(Runnable runnable) {
        try {
            ensureThreadState();
            // The wrapper catches exceptions from the task so that one failing runnable does not
            // end the handler thread's looper.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        runnable.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Reached when creating the thread or posting throws, so the runnable still runs once
            // on a computation thread instead of being dropped.
            ThreadManager.runComputation(new Runnable() {
                @Override
                public void run() {
                    try {
                        runnable.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
