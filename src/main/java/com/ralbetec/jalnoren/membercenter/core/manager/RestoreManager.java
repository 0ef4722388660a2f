/*
 * Runs a manual restore of Huawei purchases through the pay business layer and reports the outcome
 * in a dialog. queryAndRestore fetches product ids and then calls restorePurchases on the UI
 * thread. restorePurchases builds a loading dialog and starts the restore. Each of the three
 * listener callbacks dismisses that dialog, clears the restoring flag, shows a result dialog and
 * reports an analytics event.
 */
package com.ralbetec.jalnoren.membercenter.core.manager;

import android.app.Activity;
import android.app.Dialog;

import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.business.pay.base.listener.IHuaweiRestorePayListener;
import com.ralbetec.jalnoren.business.pay.base.listener.IPayBusiness;
import com.ralbetec.jalnoren.business.pay.base.listener.IPurchasesResultDialogListener;
import com.ralbetec.jalnoren.membercenter.analysis.MemberAnalytics;
import com.ralbetec.jalnoren.membercenter.core.ui.widget.LoadingDialog2;
import com.ralbetec.jalnoren.membercenter.helper.PayInterfaceDelegate;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.util.List;

public class RestoreManager {

    private static volatile RestoreManager instance;

    /**
     * Set before the restore starts and cleared in each listener callback. While it is set,
     * further restorePurchases calls return at once.
     */
    private boolean restoring = false;

    public static RestoreManager getInstance() {
        if (instance == null) {
            synchronized (RestoreManager.class) {
                if (instance == null) {
                    instance = new RestoreManager();
                }
            }
        }
        return instance;
    }

    /**
     * The result code is passed on to the pay business dialog unchanged; its positive button only
     * dismisses the dialog and the other callbacks do nothing.
     */
    private void showRestoreResult(int result) {
        Activity activity = BBHelper.getCurActivity();
        if (!PayInterfaceDelegate.hasPayBusiness()) {
            return;
        }

        PayInterfaceDelegate.getPayBusiness()
                .showPurchasesResultDialog(activity, result, "", false,
                        new IPurchasesResultDialogListener() {
                            @Override
                            public void onPositiveAction(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegativeAction(Dialog dialog) {
                            }

                            @Override
                            public void onDismiss() {
                            }
                        });
    }

    public void queryAndRestore() {
        if (!PayInterfaceDelegate.hasPayBusiness()) {
            return;
        }
        // The id callback is moved to the UI thread because restorePurchases builds a dialog and
        // reads and sets the restoring flag there.
        PayInterfaceDelegate.requestSkuDetail(ids -> {
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    restorePurchases(ids);
                }
            });
        }, false);
    }

    private void restorePurchases(List<String> productIds) {
        if (restoring) {
            return;
        }

        if (!PayInterfaceDelegate.hasPayBusiness()) {
            return;
        }

        IPayBusiness payBusiness = PayInterfaceDelegate.getPayBusiness();
        final Activity activity = BBHelper.getCurActivity();
        final LoadingDialog2 dialog = new LoadingDialog2.Builder()
                .build(activity);
        dialog.setMessage("华为处理中，请稍候...");
        // Set before the restore call so that a repeated tap during the request is ignored.
        restoring = true;
        if (!PayInterfaceDelegate.hasPayBusiness()) {
            return;
        }
        payBusiness.restorePayInHuaweiWhenManual(activity, productIds,
                new IHuaweiRestorePayListener() {
                    @Override
                    public void success() {
                        dialog.dismiss();
                        LogUtil.e("RestoreLog", "success");
                        restoring = false;
                        // Account data is synced after a successful restore, before the result
                        // dialog is shown.
                        AccountManager.getAccountCore().synAccountData();
                        // Code 3 is the result shown for success, 4 for failure and 8 when there
                        // is no data to restore.
                        showRestoreResult(3);
                        MemberAnalytics.reportStringEventF("恢复购买成功");
                    }

                    @Override
                    public void failure() {
                        dialog.dismiss();
                        restoring = false;
                        LogUtil.e("RestoreLog", "failure");
                        showRestoreResult(4);
                        MemberAnalytics.reportStringEventF("恢复购买失败");
                    }

                    @Override
                    public void noData() {
                        dialog.dismiss();
                        restoring = false;
                        LogUtil.e("RestoreLog", "noData");
                        showRestoreResult(8);
                        MemberAnalytics.reportStringEventF("恢复购买失败_无数据");
                    }
                });
    }

}
