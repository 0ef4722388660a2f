/*
 * Handles the payment result dialog: each button records that a choice was made, resets the
 * voucher id to -1 and restarts payment on the manager's stored activity, then dismisses the
 * dialog. onDismiss interrupts the chain and passes whether a button was chosen.
 */
package com.ralbetec.jalnoren.membercenter.core.manager;

import android.app.Dialog;

import com.ralbetec.jalnoren.base.chainevent.ChainEvent;
import com.ralbetec.jalnoren.business.pay.base.core.PayManager;
import com.ralbetec.jalnoren.business.pay.base.listener.IPurchasesResultDialogListener;
import com.ralbetec.jalnoren.membercenter.analysis.MemberAnalytics;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 支付结果弹窗的按钮与关闭回调
 */
public class PurchasesResultListener implements IPurchasesResultDialogListener {

    final PayResultInterceptor interceptor;
    final AtomicBoolean notChosen;
    final ChainEvent event;

    PurchasesResultListener(PayResultInterceptor interceptor, AtomicBoolean notChosen, ChainEvent event) {
        this.interceptor = interceptor;
        this.notChosen = notChosen;
        this.event = event;
    }

    @Override
    public void onDismiss() {
        interceptor.manager.logDebug("支付结果弹窗， onDismiss");
        MemberAnalytics.reportPayResultDialogClick("关闭");
        // The flag is true only if a button ran first; a close with no button passes false.
        event.interrupt(interceptor.getDesc(), !notChosen.get());
    }

    @Override
    public void onNegativeAction(Dialog dialog) {
        interceptor.manager.logDebug("支付结果弹窗， onNegativeAction ");
        MemberAnalytics.reportPayResultDialogClick("继续购买");
        notChosen.set(false);
        // The voucher id is reset to -1L before payment restarts, the same on both buttons.
        interceptor.payMethodData.setMBestUserVoucherID(-1L);
        // Retries with the same payment data and listener; manager.activity is null after release.
        PayManager.getPayBusiness().retryToPay(interceptor.manager.activity, interceptor.payMethodData,
                interceptor.listener);
        dialog.dismiss();
    }

    @Override
    public void onPositiveAction(Dialog dialog) {
        interceptor.manager.logDebug("支付结果弹窗， onPositiveAction ");
        MemberAnalytics.reportPayResultDialogClick("更换支付方式");
        notChosen.set(false);
        interceptor.payMethodData.setMBestUserVoucherID(-1L);
        // Unlike the retry path, this goes through toPay with an empty string argument.
        PayManager.getPayBusiness().toPay(interceptor.manager.activity, interceptor.payMethodData,
                interceptor.listener,"");
        dialog.dismiss();
    }

}
