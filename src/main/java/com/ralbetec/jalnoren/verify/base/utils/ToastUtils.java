/*
 * Shows long or short toasts by handing text or a string resource id to ToastUtil. The text
 * overloads return without showing anything when the text is null or empty, which
 * TextUtils.isEmpty treats alike. The resource-id overloads pass the id through with no check.
 * Every method first lets PatchProxy take over the call.
 */
package com.ralbetec.jalnoren.verify.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.utils.ToastUtil;

public class ToastUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null or empty text is ignored silently rather than producing a blank toast.
     */
    public static void showLong(Context context, String text) {
        if (PatchProxy.proxy(new Object[]{context, text}, null, changeQuickRedirect, true, "showLong(Context,String)", new Class[]
                {Context.class, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(text)) {
            return;
        }

        cancel();
        ToastUtil.showToastLong(text);
    }

    public static void showShort(Context context, String text) {
        if (PatchProxy.proxy(new Object[]{context, text}, null, changeQuickRedirect, true, "showShort(Context,String)", new Class[]
                {Context.class, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(text)) {
            return;
        }

        cancel();
        ToastUtil.showToastShort(text);
    }

    /**
     * The resource id goes to ToastUtil as it is; this class does not check that it refers to an
     * existing string.
     */
    public static void showLong(Context context, int resId) {
        if (PatchProxy.proxy(new Object[]{context, Integer.valueOf(resId)}, null, changeQuickRedirect, true, "showLong(Context,int)", new
                Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.showToastLong(resId);
    }

    public static void showShort(Context context, int resId) {
        if (PatchProxy.proxy(new Object[]{context, Integer.valueOf(resId)}, null, changeQuickRedirect, true, "showShort(Context,int)", new
                Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.showToastShort(resId);
    }

    @Deprecated
    private static void cancel() {
    }

}
