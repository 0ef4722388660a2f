/*
 * Logging helper that records the current call path: printStack hands LogUtil.iP a lambda that
 * turns a fresh stack trace into text, one "at class method" line per frame, and any exception
 * from the logging call is caught.
 */
package com.jalnoren.plugin.adbase.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

public class AUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 打印堆栈信息
     */
    public static void printStack(String logName) {
        if (PatchProxy.proxy(new Object[]{logName}, null, changeQuickRedirect, true, "printStack(String)", new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        try {
            // The trace text is built inside the lambda, so the work runs only when LogUtil
            // invokes it.
            LogUtil.iP(logName, "Stack", () -> {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "lambda$printStack$0()", new Class[]{}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                // The Throwable is created inside the lambda, so frame 0 is the lambda itself, not
                // printStack.
                StackTraceElement[] trace = new Throwable().getStackTrace();
                StringBuffer sbRet = new StringBuffer();
                sbRet.append("\n");
                // Starting at 1 drops frame 0; with a trace of length 5, frames 1 to 4 are
                // written.
                for (int j = 1; j <= trace.length - 1; j++) {
                    sbRet.append("at ");
                    sbRet.append(trace[j].getClassName());
                    sbRet.append(" ");
                    sbRet.append(trace[j].getMethodName());
                    sbRet.append("\n");
                }
                return sbRet.toString();
            });
        } catch (Exception e) {
            // The exception is printed and swallowed, so the caller of printStack never sees a
            // logging failure.
            e.printStackTrace();
        }
    }

}
