/*
 * Base for pay screens that leaves layout, listeners, data and clicks empty and, in initViews,
 * reads the shared PayState. With no payMethodData it calls finish but does not return, so payFlag
 * is still copied from PayState.paying and hot loading in pay is still disabled through the
 * business external.
 */
package com.ralbetec.jalnoren.business.pay.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.business.pay.base.BaseAppActivity;
import com.ralbetec.jalnoren.business.pay.manager.PayBusinessManager;
import com.ralbetec.jalnoren.business.pay.manager.PayState;

public class PayBaseActivity extends BaseAppActivity implements View.OnClickListener {
    public boolean payFlag = false;

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (PayState.payMethodData == null) {
            finish();
        }
        this.payFlag = PayState.paying;
        PayBusinessManager.INSTANCE.getBusinessExternal().setDisableHotLoadingInPay(true);
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
