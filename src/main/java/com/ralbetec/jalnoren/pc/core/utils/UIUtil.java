/*
 * Converts dp to physical pixels using the context's display density, unless a patch through
 * PatchProxy returns its own result.
 */
package com.ralbetec.jalnoren.pc.core.utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UIUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int dp2px(Context context, int dp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(dp)}, null, changeQuickRedirect, true, "dp2px(Context,int)", new Class[]{Context.class, Integer.TYPE}, Integer.TYPE);
        // Adding 0.5 before the int cast rounds to nearest for non-negative results: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }
}
