package com.ralbetec.jalnoren.verify.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.utils.ToastUtil;

/**
 * Thin wrappers over ToastUtil. No method here uses the Context argument.
 */
public class ToastUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showLong(Context context, String str) {
        // Null or empty text shows nothing.
        if (PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, "showLong(Context,String)", new Class[]
                {Context.class, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(str)) {
            return;
        }

        // cancel() has an empty body, so an earlier toast is not dismissed here.
        cancel();
        ToastUtil.showToastLong(str);
    }

    public static void showShort(Context context, String str) {
        if (PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, "showShort(Context,String)", new Class[]
                {Context.class, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(str)) {
            return;
        }

        cancel();
        ToastUtil.showToastShort(str);
    }

    /**
     * The resource id is passed to ToastUtil as is. No check is made on it.
     */
    public static void showLong(Context context, int i) {
        if (PatchProxy.proxy(new Object[]{context, Integer.valueOf(i)}, null, changeQuickRedirect, true, "showLong(Context,int)", new
                Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.showToastLong(i);
    }

    public static void showShort(Context context, int i) {
        if (PatchProxy.proxy(new Object[]{context, Integer.valueOf(i)}, null, changeQuickRedirect, true, "showShort(Context,int)", new
                Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.showToastShort(i);
    }

    @Deprecated
    private static void cancel() {
    }

}
