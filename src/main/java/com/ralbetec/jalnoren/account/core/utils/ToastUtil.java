/*
 * Forwards long and short toasts to the app-wide ToastUtil, named by its full package because the
 * two class names clash.
 */
package com.ralbetec.jalnoren.account.core.utils;

/**
 * Toasts of the account dialogs.
 */
public class ToastUtil {
    public static void showToastLong(String text) {
        com.ralbetec.jalnoren.utils.ToastUtil.showToastLong(text);
    }

    public static void showToastShort(String text) {
        com.ralbetec.jalnoren.utils.ToastUtil.showToastShort(text);
    }
}
