/*
 * Formats and prints lines through android.util.Log. The static level methods and Printer
 * instances all funnel into log, which applies the print switch, picks the tag and joins the
 * message parts. A Printer adds a prefix of extra tags, joined to the tag by '|'.
 */
package com.ralbetec.jalnoren.base.proxy;

import android.util.Log;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.log.ILogMessage;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;

/**
 * App log facade. With two or more arguments the first one is the tag and the rest is the message;
 * with one argument the default tag is used. Logs only while BBHelper.printLog() is on, except
 * errors, which are always logged.
 */
public class LogUtil {
    private static final String DEFAULT_TAG = "BBLog";

    public static Printer printBorder() {
        return new Printer(null);
    }

    public static Printer initialize() {
        return new Printer(null);
    }

    public static Printer ad() {
        return new Printer("ad");
    }

    public static Printer ad_Splash() {
        return new Printer("ad_splash");
    }

    public static Printer game() {
        return new Printer("game");
    }

    public static void d(Object... msg) {
        log(Log.DEBUG, null, msg);
    }

    public static void e(Object... msg) {
        log(Log.ERROR, null, msg);
    }

    public static void i(Object... msg) {
        log(Log.INFO, null, msg);
    }

    public static void v(Object... msg) {
        log(Log.VERBOSE, null, msg);
    }

    public static void w(Object... msg) {
        log(Log.WARN, null, msg);
    }

    public static void json(String tag, Object src) {
        // The tag is passed as the first message part, so it becomes the log tag because the JSON
        // string follows it; a failed conversion logs null.
        log(Log.DEBUG, null, tag, JsonUtil.toJson(src));
    }

    static void log(int priority, String tags, Object... msg) {
        // Priorities below ERROR, verbose through warn, are skipped while BBHelper.printLog() is
        // false.
        if (priority < Log.ERROR && !BBHelper.printLog()) {
            return;
        }
        String tag = DEFAULT_TAG;
        int from = 0;
        // The first argument becomes the tag only when it is a String and something follows it.
        // d("x") logs "x" under BBLog, while d("Net", "up", 3) logs "up 3" under Net.
        if (msg != null && msg.length > 1 && msg[0] instanceof String) {
            tag = (String) msg[0];
            from = 1;
        }
        if (tags != null) {
            // For example, ad().addTags("load") logging under tag Net prints with tag ad|load|Net.
            tag = tags + "|" + tag;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = from; msg != null && i < msg.length; i++) {
            if (i > from) {
                sb.append(' ');
            }
            // ILogMessage parts are resolved only after the print switch, so costly messages are
            // built only when printed. A throwable prints its stack trace.
            Object m = msg[i] instanceof ILogMessage ? ((ILogMessage) msg[i]).getMessage() : msg[i];
            sb.append(m instanceof Throwable ? Log.getStackTraceString((Throwable) m) : String.valueOf(m));
        }
        Log.println(priority, tag, sb.toString());
    }

    /**
     * A log line with optional extra tags in front of the tag.
     */
    public static class Printer {
        private String tags;

        Printer(String tags) {
            this.tags = tags;
        }

        public Printer printBorder() {
            return this;
        }

        public Printer addTags(String... more) {
            for (String t : more) {
                // Tags accumulate on this printer: starting from game, addTags("a", "b") yields
                // game|a|b.
                tags = tags == null ? t : tags + "|" + t;
            }
            return this;
        }

        public void log(Object... msg) {
            LogUtil.log(Log.DEBUG, tags, msg);
        }

        public void d(Object... msg) {
            LogUtil.log(Log.DEBUG, tags, msg);
        }

        public void e(Object... msg) {
            LogUtil.log(Log.ERROR, tags, msg);
        }

        public void i(Object... msg) {
            LogUtil.log(Log.INFO, tags, msg);
        }

        public void w(Object... msg) {
            LogUtil.log(Log.WARN, tags, msg);
        }
    }
}
