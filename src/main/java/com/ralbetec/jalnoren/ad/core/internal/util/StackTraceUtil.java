package com.ralbetec.jalnoren.ad.core.internal.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Stack traces as text for error reports and debug logs. */
public class StackTraceUtil {

    public static String getString(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static String ex2String(Throwable e) {
        return getString(e);
    }

    /** Logs where the caller was called from, in debug mode only. */
    public static void printStack(final String placementId) {
        if (!LogUtil.isDebug()) {
            return;
        }
        final String stack = getString(new Throwable("stack"));
        LogUtil.iP(placementId, "Stack", () -> stack);
    }
}
