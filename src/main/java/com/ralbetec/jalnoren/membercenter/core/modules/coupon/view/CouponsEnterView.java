/*
 * Shows a tappable coupon entry with a badge for the unused coupon count, and opens the coupon
 * list page on tap. The constructor either hides the view at once or inflates it, wires the click
 * handler and registers a listener with the VoucherManager singleton. That listener reads
 * VoucherManager.INSTANCE.countUnused() whenever it fires. A tap passes a fast-click guard, a
 * network check and a login check before MyCouponListActivity starts. The refresh methods act only
 * while the view is VISIBLE, and onDetachedFromWindow unregisters the listener and resets the
 * manager.
 */
package com.ralbetec.jalnoren.membercenter.core.modules.coupon.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.base.interfaces.ILoginListener;
import com.ralbetec.jalnoren.account.base.manager.LoginAnalyticsManager;
import com.ralbetec.jalnoren.membercenter.R;
import com.ralbetec.jalnoren.membercenter.analysis.MemberAnalytics;
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.manager.CouponManager;
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.manager.VoucherManager;
import com.ralbetec.jalnoren.membercenter.core.ui.activity.WarningActivity;
import com.ralbetec.jalnoren.membercenter.helper.LayoutViewHelper;
import com.ralbetec.jalnoren.membercenter.utils.DeviceHelper2;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public class CouponsEnterView extends AutoRelativeLayout {

    private AutoTextView couponCountView;
    private CouponManager.CouponUpdateListener couponCountListener;

    public CouponsEnterView(Context context) {
        this(context, null);
    }

    public CouponsEnterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponsEnterView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When this check is true the view stays GONE with no layout, click handler or listener.
        // couponCountListener then stays null, and both refresh methods return early on the
        // visibility test.
        if (DeviceHelper2.isHuaweiPaySupported()) {
            setVisibility(GONE);
            return;
        }
        inflate(context, R.layout.member_layout_coupon_enter, this);
        AutoTextView couponOpenView = findViewById(R.id.tvCoupons);
        // OR-ing in the flag keeps the paint's existing flags and adds an underline.
        couponOpenView.getPaint().setFlags(couponOpenView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        setOnClickListener( v -> {
            if (LayoutViewHelper.isFastClick(v)) {
                return;
            }
            MemberAnalytics.reportPairEventD("优惠券", "入口点击");
            // Offline, the open step is passed to WarningActivity as a callback only when the
            // context is an Activity; otherwise the tap does nothing. The callback returns null
            // because it is a Kotlin Unit function.
            if (NetUtil.isNetActive()) {
                openCouponList();
            } else {
                if (context instanceof Activity) {
                    WarningActivity.Companion.start((Activity)context,() -> {
                        openCouponList();
                        return null;
                    });
                }
            }
        });
        couponCountView = findViewById(R.id.tvCouponCount);
        couponCountListener = new CouponManager.CouponUpdateListener() {
            @Override
            public void onLoading() {
                int count = VoucherManager.INSTANCE.countUnused();
                if (count > 0) {
                    couponCountView.setText(String.valueOf(count));
                    couponCountView.setVisibility(VISIBLE);
                } else {
                    couponCountView.setVisibility(GONE);
                }
            }
        };
        VoucherManager.INSTANCE.addUpdateListener(couponCountListener);
    }

    private void openCouponList() {
        Context context = getContext();
        // Starting an activity here needs an Activity context, so any other context ends the call
        // silently.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity)context;
        // A logged-out user goes through login first, and the list opens only from the login
        // success callback.
        if (!AccountManager.getUserData().isLogin()) {
            AccountManager.login().setStyle(2)
                    .setAnalytics(LoginAnalyticsManager.createLoginAnalytics("会员中心-优惠券"))
                    .setListener(new ILoginListener() {
                        @Override
                        public void success() {
                            super.success();
                            Intent intent = new Intent(activity, MyCouponListActivity.class);
                            activity.startActivity(intent);
                        }
                    })
                    .start(activity);
        } else {
            activity.startActivity(new Intent(activity, MyCouponListActivity.class));
        }
    }

    /**
     * 刷新优惠券的数目
     *
     * @param force 强制刷新
     */
    public void refreshCount(boolean force) {
        // Only a visible entry reaches VoucherManager; with force false the manager is reset, and
        // with force true nothing more happens here.
        if (getVisibility() != VISIBLE) {
            return;
        }
        if (!force) {
            VoucherManager.INSTANCE.reset();
        }
    }

    /**
     * 刷新优惠券的数目
     *
     * @return 是否成功刷新
     */
    public boolean refreshIfVisible() {
        if (getVisibility() != VISIBLE) {
            return false;
        }
        VoucherManager.INSTANCE.refresh();
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        // VoucherManager.INSTANCE outlives this view and the listener captures couponCountView, so
        // the listener is removed on detach. The null check covers the hidden case, where it was
        // never created.
        if (couponCountListener != null) {
            VoucherManager.INSTANCE.removeUpdateListener(couponCountListener);
        }
        VoucherManager.INSTANCE.reset();
        super.onDetachedFromWindow();
    }
}
