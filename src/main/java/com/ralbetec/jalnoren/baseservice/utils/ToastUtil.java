package com.ralbetec.jalnoren.baseservice.utils;

/**
 * Toasts of the base service; shown by the app's ToastUtil.
 */
public class ToastUtil {

    public static void showToastShort(String text) {
        com.ralbetec.jalnoren.utils.ToastUtil.showToastShort(text);
    }
}
