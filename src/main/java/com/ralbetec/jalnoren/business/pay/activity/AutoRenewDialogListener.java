/*
 * Handles the buttons of the confirm dialog for cancelling the Alipay auto-renewal shown by
 * AutoRenewManagerActivity. The negative action performs the cancellation: offline it only shows a
 * retry toast and leaves the dialog open. Online it dismisses the dialog, asks PayBusinessManager
 * to unsubscribe with the activity's contractCode, then toasts the returned message and reloads
 * through initViews. The positive action only dismisses.
 */
package com.ralbetec.jalnoren.business.pay.activity;

import android.app.Dialog;

import androidx.core.util.Consumer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.business.pay.base.listener.IPurchasesResultDialogListener;
import com.ralbetec.jalnoren.business.pay.manager.PayBusinessManager;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

public class AutoRenewDialogListener implements IPurchasesResultDialogListener {
    /**
     * Supplies the contract code for the unsubscribe call and is the screen refreshed afterwards.
     */
    public final AutoRenewManagerActivity activity;

    @Override
    public void onDismiss() {
    }

    @Override
    public void onNegativeAction(Dialog dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, "onNegativeAction(Dialog)", new Class[]{Dialog.class}, Void.TYPE).isSupported) {
            return;
        }
        // Checked before dismissing so the user can retry from the same dialog.
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastLong("取消失败，请重试");
            return;
        }
        dialog.dismiss();
        PayBusinessManager.INSTANCE.unsubscribeAliPay(this.activity, this.activity.contractCode, new Consumer<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void accept(String message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, "accept(Object)", new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                ToastUtil.showToastLong(message);
                // Queries the subscription again so the screen reflects the result of the
                // unsubscribe.
                AutoRenewDialogListener.this.activity.initViews();
            }
        });
    }

    @Override
    public void onPositiveAction(Dialog dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, "onPositiveAction(Dialog)", new Class[]{Dialog.class}, Void.TYPE).isSupported) {
            return;
        }
        dialog.dismiss();
    }

    public AutoRenewDialogListener(AutoRenewManagerActivity autoRenewManagerActivity) {
        this.activity = autoRenewManagerActivity;
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
