/*
 * Groups VipCallback, which tells a caller either the VipPackageInfoBean that was chosen or that
 * the choice was cancelled.
 */
package com.ralbetec.jalnoren.business.pay.manager;

import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean;

public final class VipCallbacks {
    public interface VipCallback {
        void onCancel();

        void onPackageSelected(VipPackageInfoBean vipPackage);
    }
}
