/*
 * Acts as the last step of the pay-cancel chain: it decides whether to show the payment result
 * dialog and, if it does, passes its buttons to PurchasesResultListener. That listener reads this
 * object's manager, payment data and result listener. A new AtomicBoolean per interception records
 * whether the user picked a button.
 */
package com.ralbetec.jalnoren.membercenter.core.manager;

import com.ralbetec.jalnoren.base.chainevent.ChainEvent;
import com.ralbetec.jalnoren.base.chainevent.ChainEventInterceptor;
import com.ralbetec.jalnoren.business.pay.base.bean.PayMethodData;
import com.ralbetec.jalnoren.business.pay.base.core.PayManager;
import com.ralbetec.jalnoren.business.pay.base.listener.payresult.IPayResultMemberListener;
import com.ralbetec.jalnoren.membercenter.analysis.MemberAnalytics;
import com.ralbetec.jalnoren.membercenter.api.MemberCenterChainEventHelper;
import com.ralbetec.jalnoren.membercenter.helper.PayInterfaceDelegate;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 取消支付调用链中展示支付结果弹窗的拦截器
 */
public class PayResultInterceptor extends ChainEventInterceptor {

    final MemberDialogChainManager manager;
    final PayMethodData payMethodData;
    final IPayResultMemberListener listener;
    final boolean isPaySuccess;

    PayResultInterceptor(MemberDialogChainManager manager, boolean isPaySuccess, PayMethodData payMethodData,
                         IPayResultMemberListener mListener) {
        this.manager = manager;
        this.isPaySuccess = isPaySuccess;
        this.payMethodData = payMethodData;
        this.listener = mListener;
    }

    @Override
    public boolean onInterceptChainEvent(boolean resume, ChainEvent event) {
        //如果已展示了会员中心弹窗，则不在继续展示
        if (MemberCenterChainEventHelper.hasMemberCenterDialogShowed(event)) {
            // Interrupts the chain when a member center dialog has already shown, so the result
            // dialog is not stacked on top of it.
            event.interrupt(getDesc());
            return false;
        }

        // With no pay business the dialog is skipped and false is returned.
        if (!PayInterfaceDelegate.hasPayBusiness()) {
            manager.logDebug("取消支付调用链 !MemberCenterPayHelper.enable()");
            return false;
        }

        // Starts true, and either button sets it false, so onDismiss can tell a plain close from a
        // chosen action.
        AtomicBoolean notChosen = new AtomicBoolean(true);
        manager.logDebug("取消支付调用链 展示「支付结果弹窗」 ");
        MemberAnalytics.reportPayResultDialogShow();
        // Returns true after asking for the dialog; the chain's outcome is then left to the
        // listener's callbacks.
        PayManager.getPayBusiness().showPurchasesResultDialog(event.getActivity(),
                2,
                "", isPaySuccess, new PurchasesResultListener(this, notChosen, event));
        return true;
    }
}
