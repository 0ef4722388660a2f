package com.jalnoren.utils;

/**
 * Toasts from any thread (shown on the main thread with the app context); empty text shows nothing.
 */
public class ToastUtil {

    public static void showToastShort(String text) {
        com.ralbetec.jalnoren.utils.ToastUtil.showToastShort(text);
    }

    public static void showToastShort(int resId) {
        com.ralbetec.jalnoren.utils.ToastUtil.showToastShort(resId);
    }

    public static void showToastLong(String text) {
        com.ralbetec.jalnoren.utils.ToastUtil.showToastLong(text);
    }

    public static void showToastLong(int resId) {
        com.ralbetec.jalnoren.utils.ToastUtil.showToastLong(resId);
    }

    public static void toastShort(String text) {
        showToastShort(text);
    }

    public static void toastLong(String text) {
        showToastLong(text);
    }
}
