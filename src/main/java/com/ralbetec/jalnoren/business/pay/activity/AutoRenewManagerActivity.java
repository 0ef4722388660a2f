/*
 * Shows the user's Alipay auto-renew subscription and lets them cancel it. createContentView
 * inflates the layout, initData binds the views, initListeners wires the close and cancel buttons,
 * and initViews asks PayBusinessManager for the subscription detail with showSubscription as the
 * callback. That callback writes to the bound views, so initData has to have run before it
 * arrives. Cancelling opens a ConfirmDialog whose AutoRenewDialogListener reads contractCode and
 * calls initViews again; closing goes through finish, which also syncs account data.
 */
package com.ralbetec.jalnoren.business.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.business.pay.R;
import com.ralbetec.jalnoren.business.pay.base.BaseAppActivity;
import com.ralbetec.jalnoren.business.pay.dialog.ConfirmDialog;
import com.ralbetec.jalnoren.business.pay.manager.PayBusinessManager;
import com.ralbetec.jalnoren.business.pay.utils.PayUiUtils;
import com.ralbetec.jalnoren.business.pay.utils.StartActivityRunnable;
import com.ralbetec.jalnoren.pay.http.server.platform.bean.PlatformQueryAliPaySubscriptionResponsetBean;

import jonathanfinerty.once.Once;

public class AutoRenewManagerActivity extends BaseAppActivity {
    public LinearLayout emptyLayout;
    public NestedScrollView contentScrollView;
    public View closeView;
    public TextView nameText;
    public TextView payTypeText;
    public TextView repayTimeText;
    public TextView priceText;
    public TextView cancelText;

    /**
     * Set by showSubscription and read by AutoRenewDialogListener for the unsubscribe call; a null
     * subscription leaves the previous value in place.
     */
    public String contractCode;

    private void showSubscription(PlatformQueryAliPaySubscriptionResponsetBean.SubscribeBean subscribeBean) {
        if (PatchProxy.proxy(new Object[]{subscribeBean}, this, changeQuickRedirect, false, "a(PlatformQueryAliPaySubscriptionResponsetBean$SubscribeBean)", new Class[]{PlatformQueryAliPaySubscriptionResponsetBean.SubscribeBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean means no subscription: the content is hidden and the empty layout shown.
        if (subscribeBean != null) {
            contentScrollView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // contractCode is assigned last, so if an earlier getter or setText throws, the code
            // from a previous load is kept.
            try {
                nameText.setText(subscribeBean.getContractName());
                repayTimeText.setText(subscribeBean.getRenewPayDate());
                payTypeText.setText(subscribeBean.getChannelType());
                // Appending "" makes the price a String; TextView.setText with a bare int would
                // treat it as a resource id.
                priceText.setText(subscribeBean.getRenewPrice() + "");
                contractCode = subscribeBean.getContractCode();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            contentScrollView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onCancelClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "b(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shares its tag with the close button, so a click within 500 ms of the last marked click
        // on either is ignored and a double tap cannot open two dialogs.
        if (Once.beenDone(500L, "AutoRenewManagerActivity")) {
            return;
        }
        AnalysisManager.recordEvent("K3FC474A5_B80C_47D0_BB1B_82A24CF28F6D", "取消自动续费");
        Once.markDone("AutoRenewManagerActivity");
        ConfirmDialog dialog = new ConfirmDialog(this, 9, "", false);
        // Attached before show so both buttons route to AutoRenewDialogListener from the first
        // display.
        dialog.listener = new AutoRenewDialogListener(this);
        dialog.show();
    }

    public static void start(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, "a(Activity)", new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The passed activity only supplies the Intent's context; the start itself is handed to
        // PayUiUtils.runOnMainThread in a StartActivityRunnable.
        Intent intent = new Intent(activity, AutoRenewManagerActivity.class);
        PayUiUtils.runOnMainThread(new StartActivityRunnable(intent));
    }

    @Override
    public View createContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a()", new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return View.inflate(this, R.layout.paybusiness_activity_auto_renew_manager, null);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The result arrives in showSubscription; AutoRenewDialogListener calls this again after
        // unsubscribing to refresh the screen the same way.
        PayBusinessManager.INSTANCE.queryAliPaySubscribeDetail(this, this::showSubscription, true);
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.closeView.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "a(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (Once.beenDone(500L, "AutoRenewManagerActivity")) {
                return;
            }
            Once.markDone("AutoRenewManagerActivity");
            // Goes through the overridden finish, so closing also triggers the account sync.
            finish();
        });
        // setFlags replaces the whole flag set rather than adding to it.
        this.cancelText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        this.cancelText.setOnClickListener(this::onCancelClick);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.emptyLayout = findViewById(R.id.llEmpty);
        this.contentScrollView = (NestedScrollView) findViewById(R.id.nsContent);
        this.closeView = findViewById(R.id.rlClose);
        this.nameText = (TextView) findViewById(R.id.tvName);
        this.payTypeText = (TextView) findViewById(R.id.tvPayType);
        this.repayTimeText = (TextView) findViewById(R.id.tvRepayTime);
        this.priceText = (TextView) findViewById(R.id.tvPrice);
        this.cancelText = (TextView) findViewById(R.id.tvCancel);
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "finish()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
        // Runs after super.finish on every finish call, so each exit from this screen asks
        // AccountManager's core to sync account data.
        AccountManager.getAccountCore().synAccountData();
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
