/*
 * Installs a process-wide uncaught-exception handler that either passes a crash straight to the
 * handler installed before it, or first posts the stack trace as JSON to the report URL. init
 * captures the earlier default handler and the application context. uncaughtException picks a path
 * through shouldReport, stores the report time in SharedPrefs, starts the upload on its own thread
 * and waits 500 ms. Whichever comes first, the timer or an HTTP callback, calls
 * notifyDefaultHandler, whose notified flag lets the earlier handler run only once.
 */
package com.jalnoren.aiolos.install;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.crypto.ResponseDecoder;
import com.jalnoren.aiolos.net.HttpManager;
import com.jalnoren.aiolos.util.AiolosLog;
import com.jalnoren.aiolos.util.ApiUrls;
import com.jalnoren.aiolos.util.NetworkUtils2;
import com.jalnoren.aiolos.util.SharedPrefs;
import com.jalnoren.aiolos.pojo.AiolosErrorData;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 异常捕捉处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the returned isSupported is true,
     * the method returns at once, with result.result if it has a return value, and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created eagerly, so getInstance never returns null and every caller shares the same flags
     * and saved handler.
     */
    private static final CrashHandler instance = new CrashHandler();

    private Context context;

    /**
     * The default handler found at init; it stays null if none was set, and then every crash takes
     * the upload path and nothing is chained after it.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    //标志位，检查是否已经调用过
    private boolean notified;
    /**
     * Set once the upload path has run in this process, so a second crash in the same process
     * skips the upload.
     */
    private boolean reported;

    private CrashHandler() {
    }

    //是否跳过上报（返回true时交给系统默认处理器）
    private boolean shouldReport() {
        // The checks run in order: no network, already reported, then the 10-second window; the
        // first that matches returns true, and false means all three passed.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            Log.e("【崩溃】:", "无网络，不进行上报！");
            return true;
        }
        //本次启动期间已经上报过了
        if (reported) {
            Log.e("【崩溃】:", "已经上报过，不进行上报！");
            return true;
        }
        //跟已经上报过的时间间隔判断
        if (isRecentlyReported()) {
            Log.e("【崩溃】:", "多次启动下距离上次上报时间过于接近，不进行上报！");
            return true;
        }

        return false;
    }

    //距上次上报的时间是否过近
    private boolean isRecentlyReported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "int()", new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A missing key gives 0, so the difference is the whole current epoch time and the check
        // is false on the first crash ever.
        long lastReportTime = SharedPrefs.getLong("SP_KEY_LAST_REPORT_TIME", 0L);
        Log.e("【崩溃】:", "getLong SP_KEY_LAST_REPORT_TIME:" + lastReportTime);
        Log.e("【崩溃】:", "System.currentTimeMillis():" + System.currentTimeMillis());
        Log.e("【崩溃】:", "isShortReportWithApp:" + (System.currentTimeMillis() - lastReportTime));
        // For example, a stored 1 000 000 and a current time of 1 008 000 give 8 000 < 10 000, so
        // the crash is not reported; a clock moved backwards gives a negative difference and is
        // treated as recent.
        return System.currentTimeMillis() - lastReportTime < 10000L;
    }

    public static synchronized CrashHandler getInstance() {
        return instance;
    }

    public void init(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, "do(Application)", new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        // When crash catching is switched off, the handler is never installed and crashes go only
        // to whatever handler was already set.
        if (!AiolosConfig.isCrashCatchEnabled) {
            Log.e("【崩溃】:", "未设置由经分处理崩溃");
            return;
        }
        if (Aiolos.getInstance().isDebug()) {
            Log.e("【崩溃】:", "经分处理崩溃");
        }
        try {
            context = application.getApplicationContext();
            // The current default must be read before this object replaces it; in the other order
            // it would read itself and chain to itself.
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void release() {
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{thread, throwable}, this, changeQuickRedirect, false, "uncaughtException(Thread,Throwable)", new Class[]{Thread.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        throwable.printStackTrace();
        // Because of the short-circuit, shouldReport runs only when an earlier handler exists;
        // with none, the upload always runs.
        if (defaultHandler != null && shouldReport()) {
            Log.e("【崩溃】:", "系统默认的异常处理器来处理！");
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            // The time is saved before the upload starts, so the next launch's isRecentlyReported
            // sees it even if the process dies mid-request.
            SharedPrefs.putLong("SP_KEY_LAST_REPORT_TIME", System.currentTimeMillis());
            Log.e("【崩溃】:", "SP_KEY_LAST_REPORT_TIME:" + System.currentTimeMillis());
            reported = true;
            // The upload runs off the crashing thread so that this thread can put a time limit on
            // how long it waits before chaining.
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    reportCrash(true, thread, throwable);
                }
            }).start();
            try {
                // The upload gets at most about 500 ms before the earlier handler runs; a callback
                // that comes later finds notified set and does nothing.
                Thread.sleep(500);
                notifyDefaultHandler(thread, throwable);
            } catch (InterruptedException e) {
                if (Aiolos.getInstance().isDebug()) {
                    Log.e("【崩溃】:", "InterruptedException：" + e);
                }
            }
        }
    }

    /**
     * synchronized, together with the flag, means the timer thread and the HTTP callback thread
     * cannot both chain to the earlier handler.
     */
    private synchronized void notifyDefaultHandler(Thread thread, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{thread, throwable}, this, changeQuickRedirect, false, "do(Thread,Throwable)", new Class[]{Thread.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (notified) {
            Log.e("【崩溃】:", "已通知过");
            return;
        }
        notified = true;
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    private void reportCrash(final boolean upload, final Thread thread, final Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{new Byte(upload ? (byte) 1 : (byte) 0), thread, throwable}, this, changeQuickRedirect, false, "do(boolean,Thread,Throwable)", new Class[]{Boolean.TYPE, Thread.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stays null when throwable is null; the post is still made, with a null body.
        String jsonData = null;
        if (throwable != null) {
            final StringWriter result = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(result);
            throwable.printStackTrace(printWriter);
            Throwable cause = throwable.getCause();
            // 循环着把所有的异常信息写入到writer中
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            printWriter.close(); // 记得关闭
            String result1 = result.toString();
            AiolosLog.debug("【崩溃】:", "getMessage：" + result1);
            AiolosErrorData bean = new AiolosErrorData();
            bean.errorMsg = result1;
            jsonData = new Gson().toJson(bean);
            AiolosLog.debug("【崩溃】:", "jsonData：" + jsonData);
        }
        AiolosLog.debug("【崩溃】:", "url：" + ApiUrls.getReportUrl());
        // The post is asynchronous; one of the two callbacks below finishes the report.
        HttpManager.getInstance().post(ApiUrls.getReportUrl(), jsonData, new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Call call, IOException e) {
                if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, "onFailure(Call,IOException)", new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.e("【崩溃】:", "上报失败：" + e.getMessage());
                // upload is true on the only call path here, so a failed request still lets the
                // crashing process reach the earlier handler.
                if (upload) {
                    notifyDefaultHandler(thread, throwable);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, "onResponse(Call,Response)", new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    if (response.isSuccessful()) {
                        Log.e("【崩溃】:", "上报成功");
                        // The body is read only on success, and decoding is done only for the
                        // debug log when isEnCodeRequestData is set.
                        String responseData = response.body().string();
                        AiolosLog.debug("【崩溃】:", "responseData：" + responseData);
                        AiolosLog.debug("【崩溃】:", "decodeStr：" + (AiolosConfig.getConfig().isEnCodeRequestData() ? ResponseDecoder.decode(responseData) : responseData));
                    } else {
                        Log.e("【崩溃】:", "上报失败：" + response.message());
                        // A failed response is closed here, since its body is never read.
                        response.close();
                    }
                    // An exception while reading or decoding jumps to the catch and skips this
                    // call, which leaves chaining to the 500 ms timer.
                    if (upload) {
                        notifyDefaultHandler(thread, throwable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
