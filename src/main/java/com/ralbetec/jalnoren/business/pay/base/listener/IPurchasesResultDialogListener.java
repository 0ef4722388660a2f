/*
 * Both button callbacks receive the dialog, so the listener can act on it itself.
 */
package com.ralbetec.jalnoren.business.pay.base.listener;

import android.app.Dialog;

/**
 * 购买结果弹窗的按钮与关闭
 */
public interface IPurchasesResultDialogListener {
    void onPositiveAction(Dialog dialog);

    void onNegativeAction(Dialog dialog);

    void onDismiss();
}
