/*
 * Adapts the generic ISuccessCallback to an IHuaweiRestorePayListener. A true result is passed on
 * as success, false as noData, and any failure as failure with the exception dropped. When the
 * listener is null, every outcome is ignored.
 */
package com.ralbetec.jalnoren.business.pay.logic;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.business.pay.base.listener.IHuaweiRestorePayListener;
import com.ralbetec.jalnoren.pay.ISuccessCallback;

public final class HuaweiRestorePayCallback implements ISuccessCallback {
    public final IHuaweiRestorePayListener listener;

    public HuaweiRestorePayCallback(final IHuaweiRestorePayListener iHuaweiRestorePayListener) {
        listener = iHuaweiRestorePayListener;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onSuccess(final Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, "onSuccess(Object)", new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // obj must be a non-null Boolean. Unboxing null throws NullPointerException and any other
        // type throws ClassCastException, both before the listener is told anything.
        boolean data = (boolean) obj;
        if (data) {
            if (listener != null) {
                listener.success();
            }
        } else {
            if (listener != null) {
                listener.noData();
            }
        }
    }

    @Override
    public void onFail(final Exception exception) {
        if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, "onFail(Exception)", new Class[]{Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        // The exception is not passed on, so the listener learns only that the restore failed.
        if (listener != null) {
            listener.failure();
        }
    }
}
