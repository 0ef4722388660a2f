/*
 * Runs the purchase section of the member center: the plan list, the protocol agreement row, the
 * restore-purchase entry and the redeem-code entry, and keeps them in step with login, coupon and
 * countdown events. onCreate subscribes to the RxBus countdown event and registers the account and
 * coupon listeners. It then hands the host a concurrent event; when the host runs that event,
 * execute reloads the plans through refreshCoupons. refreshCoupons ends the returned handle when
 * loading finishes, and on failure it also dismisses the host. bindView looks up the views and
 * attaches click and layout callbacks, and onDestroy removes every registration that onCreate
 * made. Every method first asks the Robust PatchProxy whether a runtime patch takes over its body,
 * and returns early if one does.
 */
package com.ralbetec.jalnoren.membercenter.core.main.widget;

import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.android.account.base.bean.DiscountCouponResultBean;
import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean;
import com.ralbetec.jalnoren.account.base.AccountCallback;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.base.interfaces.IAccountListener;
import com.ralbetec.jalnoren.account.base.interfaces.ILoginListener;
import com.ralbetec.jalnoren.account.base.manager.LoginAnalyticsManager;
import com.ralbetec.jalnoren.autolayout.extensions.spannablestring.BBSpannableStringHelp;
import com.ralbetec.jalnoren.autolayout.extensions.spannablestring.BBUnderLineSpan;
import com.ralbetec.jalnoren.autolayout.extensions.utils.ClickUtils;
import com.ralbetec.jalnoren.membercenter.R;
import com.ralbetec.jalnoren.membercenter.analysis.MemberAnalytics;
import com.ralbetec.jalnoren.membercenter.analysis.PurchaseTraceData;
import com.ralbetec.jalnoren.membercenter.core.manager.ConcurrencyEventManager;
import com.ralbetec.jalnoren.membercenter.core.manager.MemberAgreementDialogs;
import com.ralbetec.jalnoren.membercenter.core.manager.MemberCenterEventManager;
import com.ralbetec.jalnoren.membercenter.core.manager.RestoreManager;
import com.ralbetec.jalnoren.membercenter.core.manager.UserGroupDiscountManager;
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.manager.CouponManager;
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.manager.VoucherManager;
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.view.CouponsEnterView;
import com.ralbetec.jalnoren.membercenter.core.ui.activity.WarningActivity;
import com.ralbetec.jalnoren.membercenter.core.ui.adapter.MemberPlansJavaAdapter;
import com.ralbetec.jalnoren.membercenter.core.ui.widget.MemberPlanJavaLayout;
import com.ralbetec.jalnoren.membercenter.helper.LayoutViewHelper;
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterDelegate;
import com.ralbetec.jalnoren.membercenter.helper.PageJumpDelegate;
import com.ralbetec.jalnoren.membercenter.helper.PayActionDelegate;
import com.ralbetec.jalnoren.membercenter.helper.PayInterfaceDelegate;
import com.ralbetec.jalnoren.membercenter.utils.DeviceHelper2;
import com.ralbetec.jalnoren.membercenter.utils.StringUtil2;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.RxBus;
import com.ralbetec.jalnoren.utils.ToastUtil;
import com.superdo.magina.autolayout.util.LayoutUtil;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import rx.Subscription;

/**
 * Widget hosted through BaseWidget2, reaching the activity and page via getHost(). The event
 * queued in onCreate reads couponsEnterView and memberPlanLayout when it runs, so it depends on
 * bindView having already looked those views up.
 */
public class PurchaseWidget extends BaseWidget2<View> {
    /**
     * Robust redirect slot that every PatchProxy.proxy call in this class passes in; while it
     * holds no patch, proxy reports isSupported false and the original body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept so onDestroy can unsubscribe from the countdown event; it is set to null afterwards so
     * a second onDestroy skips it.
     */
    private Subscription countdownSubscription;

    private MemberPlanJavaLayout memberPlanLayout;
    private ImageView checkProtocolIcon;
    private TextView protocolTv;
    private AutoLinearLayout buttonLayout;
    private AutoTextView describeTv;
    private CouponsEnterView couponsEnterView;

    /**
     * Listener objects are stored rather than created inline so that onDestroy can hand the same
     * instances back to the singletons for removal.
     */
    private IAccountListener accountListener;
    private CouponManager.CouponUpdateListener couponListener;
    /**
     * Handle returned by getHost().performAction in onCreate; refreshCoupons ends it once a plan
     * load succeeds or fails.
     */
    private ConcurrencyEventManager.EventHandle widgetRegistration;
    /**
     * Trace data copied in onCreate and used only once: onPlansChanged sends the explore event
     * from it and then clears it, so later plan lists send nothing.
     */
    private PurchaseTraceData purchaseTrace;

    private String logTag = "purchase_widget";
    /**
     * Set to true by execute and cleared by every refreshCoupons call, so a coupon error reloads
     * the plans at most once until execute runs again, rather than retrying on every error.
     */
    private boolean refreshEnabled = true;

    private void logDebug(String message) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, "a(String)", new Class[]{String.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        Log.d(logTag, message);
    }

    /**
     * Fills the view fields from the bound layout; each of them stays null until this runs, and
     * every later method assumes it already has.
     */
    private void bindViews(View view) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "d(View)", new Class[]{View.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        buttonLayout = view.findViewById(R.id.rlButton);
        AutoLinearLayout protocolContainer = view.findViewById(R.id.protocolLL);
        checkProtocolIcon = view.findViewById(R.id.checkProtocolIv);
        protocolTv = view.findViewById(R.id.protocolTv);
        memberPlanLayout = view.findViewById(R.id.layMemberPlans);
        describeTv = view.findViewById(R.id.vipPackageDescribeTv);
        couponsEnterView = view.findViewById(R.id.llCoupons);
    }

    /**
     * Binds the views, gives the plan layout its activity and installs the callbacks through which
     * the plan layout reports description text and plan-list changes back here.
     */
    private void initMemberPlans(View view) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "f(View)", new Class[]{View.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        bindViews(view);
        memberPlanLayout.setActivity(getHost().getActivity());
        memberPlanLayout.listener = new MemberPlanJavaLayout.PlanListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void showActivityText(String text, boolean isPendingScrollToBottom) {
                if (PatchProxy.proxy(new Object[]{text, new Byte(isPendingScrollToBottom ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                        false, "a(String,boolean)", new Class[]{String.class, boolean.class}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                logDebug("onHandleDescribe, isScrollToVisible = " + isPendingScrollToBottom);
                describeTv.post(() -> {
                    if (PatchProxy.proxy(new Object[]{text, new Byte(isPendingScrollToBottom ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                            false, "b(String,boolean)", new Class[]{String.class, boolean.class}, Void.TYPE)
                            .isSupported) {
                        return;
                    }
                    // The button row's left inset falls back to 48 when paddingDp equals
                    // noPaddingValue; otherwise paddingDp itself is used, e.g. paddingDp 32 gives
                    // an inset of 32 with 18 above and below.
                    int planPadding = MemberPlanJavaLayout.paddingDp == MemberPlanJavaLayout.noPaddingValue ? 48 : MemberPlanJavaLayout.paddingDp;
                    LayoutViewHelper.applyUnitLayout(buttonLayout, 0, 0,
                            new RectF(planPadding, 18f, 0f, 18f), null);
                    // The description appears only after a plan has been clicked in the adapter;
                    // before that the method returns early, so neither setText nor the scroll
                    // check below runs.
                    if (!MemberPlansJavaAdapter.isClicked) {
                        describeTv.setVisibility(View.GONE);
                        return;
                    }
                    if (TextUtils.isEmpty(text)) {
                        describeTv.setVisibility(View.GONE);
                    } else {
                        describeTv.setVisibility(View.VISIBLE);
                        // Left margin falls back to 515 units when no padding is configured; left,
                        // top (35) and right (96) are converted with LayoutUtil.getUnitSize before
                        // being applied as pixels.
                        int i = MemberPlanJavaLayout.paddingDp == MemberPlanJavaLayout.noPaddingValue ? 515 : MemberPlanJavaLayout.paddingDp;
                        LayoutViewHelper.applyPixelLayout(describeTv, 0, 0,
                                new RectF(LayoutUtil.getUnitSize(i), LayoutUtil.getUnitSize(35f),
                                        LayoutUtil.getUnitSize(96f), 0), null);
                    }
                    // Text is set even when it is empty and the view was just hidden, so stale
                    // text from a previous plan does not remain.
                    describeTv.setText(text);
                    // Two further posts, first on describeTv and then on buttonLayout, wait until
                    // the visibility change has been laid out, so the button height and screen
                    // position read below are up to date.
                    if (isPendingScrollToBottom) {
                        describeTv.post(() -> {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                                    false, "b()", new Class[0], Void.TYPE)
                                    .isSupported) {
                                return;
                            }
                            buttonLayout.post(() -> {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                                        false, "a()", new Class[0], Void.TYPE)
                                        .isSupported) {
                                    return;
                                }
                                // Move the plans into view when the button area reaches past the screen bottom
                                int layoutHeight = buttonLayout.getHeight();
                                int shorterSide = LayoutViewHelper.getShorterSide();
                                int[] locationOnScreen = new int[2];
                                buttonLayout.getLocationOnScreen(locationOnScreen);
                                // How far the bottom of the button row lies past the value from
                                // getShorterSide; e.g. top at 1700 with height 300 and 1080 from
                                // getShorterSide gives t = 920, so the host is asked to show the
                                // plans at their window y.
                                int t = locationOnScreen[1] + layoutHeight - shorterSide;
                                if (t > 0) {
                                    int[] locationInWindow = new int[2];
                                    memberPlanLayout.getLocationInWindow(locationInWindow);
                                    getHost().showState(locationInWindow[1]);
                                }
                            });
                        });
                    }
                });
            }

            @Override
            public void onPlansChanged(List<VipPackageInfoBean> plans) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{plans}, this, changeQuickRedirect, false, "a(List)", new Class[]{List.class}, Void.TYPE);
                if (patchProxyResult.isSupported) {
                    return;
                }
                if (purchaseTrace != null) {
                    ArrayList<String> ids = new ArrayList<>();
                    for (VipPackageInfoBean item : plans) {
                        ids.add(String.valueOf(item.getPackageID()));
                    }
                    purchaseTrace.setGoods(StringUtil2.joinNonEmpty(",", ids.toArray(new String[0])));
                    purchaseTrace.sendPageExploreEvent();
                    // Clearing the trace makes this block a one-shot; any later plan change finds
                    // purchaseTrace null and reports nothing.
                    purchaseTrace = null;
                    MemberCenterEventManager.getInstance().callPageExplore();
                }
            }
        };
    }

    /**
     * Bottom edge of the plan list in its parent's coordinates, e.g. top 200 plus height 640 gives
     * 840; it only has meaning after layout, since the view is zero-sized before.
     */
    public int getPlansBottom() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "k()", new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        return memberPlanLayout.getTop() + memberPlanLayout.getHeight();
    }

    /**
     * Any login change reloads the plan list, but the coupon count is refreshed only when the
     * account itself changed, passing along whether a user is now logged in.
     */
    private void registerLoginListener() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "i()", new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        accountListener = new IAccountListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void loginStateChange(boolean isLoggedIn, boolean isAccountChanged) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{isLoggedIn ? (byte) 1 : (byte) 0, isAccountChanged ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "loginStateChange(boolean,boolean)", new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
                if (patchProxyResult.isSupported) {
                    return;
                }
                IAccountListener.super.loginStateChange(isLoggedIn, isAccountChanged);
                memberPlanLayout.refreshPlans();
                if (isAccountChanged) {
                    couponsEnterView.refreshCount(isLoggedIn);
                }
            }
        };
        // Registered with the shared account callback singleton; it stays there until onDestroy
        // removes the same instance.
        AccountCallback.INSTANCE.addAccountListener(accountListener);
    }

    private void registerCouponListener() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "j()", new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }

        // Reacts to coupon data from VoucherManager: a coupon change always reloads the plans,
        // while an error reloads them only while refreshEnabled still allows it.
        couponListener = new CouponManager.CouponUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(ErrorEntity entity) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, "a(ErrorEntity)", new Class[]{ErrorEntity.class}, Void.TYPE);
                if (patchProxyResult.isSupported) {
                    return;
                }
                super.onError(entity);
                // refreshCoupons clears refreshEnabled, so a second error before execute runs
                // again does not start another reload.
                if (refreshEnabled) {
                    refreshCoupons();
                }
            }

            @Override
            public void onLoading() {
            }

            @Override
            public void onCouponsChanged(List<? extends DiscountCouponResultBean> coupons) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{coupons}, this, changeQuickRedirect, false, "a(List)", new Class[]{List.class}, Void.TYPE);
                if (patchProxyResult.isSupported) {
                    return;
                }
                super.onCouponsChanged(coupons);
                // Unlike onError, a coupon change reloads unconditionally, since the plan prices
                // may depend on the new coupons.
                refreshCoupons();
            }
        };
        VoucherManager.INSTANCE.addUpdateListener(couponListener);
    }

    private void setupListeners() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "l()", new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // The plan layout holds the agreement state: a tap reads it, stores the negated value back
        // and redraws the icon to match, so icon and layout cannot drift apart.
        checkProtocolIcon.setOnClickListener((View view) -> {
            PatchProxyResult clickResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "h(View)", new Class[]{View.class}, Void.TYPE);
            if (clickResult.isSupported) {
                return;
            }
            boolean isChecked = !memberPlanLayout.isProtocolChecked();
            memberPlanLayout.setCheckProtocol(isChecked);
            updateCheckIcon(isChecked);
        });
        // The plan layout reports its protocol state as two Booleans, which are passed
        // positionally to buildProtocolText: the first decides the icon's checked state and the
        // second whether the auto-renew link is added.
        memberPlanLayout.onProtocolChange = new Function2<Boolean, Boolean, Unit>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Unit invoke(Boolean hasProtocol, Boolean hasAutoRenew) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{hasProtocol, hasAutoRenew}, this, changeQuickRedirect, false, "a(Boolean,Boolean)", new Class[]{Boolean.class, Boolean.class}, Unit.class);
                if (patchProxyResult.isSupported) {
                    return (Unit) patchProxyResult.result;
                }
                buildProtocolText(hasProtocol, hasAutoRenew);
                return null;
            }
        };
    }

    /**
     * Picks the checked or unchecked drawable; it only changes the image, never the agreement
     * state held by the plan layout.
     */
    private void updateCheckIcon(boolean checked) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{checked ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "a(boolean)", new Class[]{Boolean.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        if (checked) {
            checkProtocolIcon.setImageResource(R.drawable.member_ic_check_protocol_check);
        } else {
            checkProtocolIcon.setImageResource(R.drawable.member_ic_check_protocol_uncheck);
        }
    }

    /**
     * Rebuilds the agreement text from scratch each time: a fixed prompt, the service-agreement
     * link and, when isExpanded is true, the auto-renew link; each link title is appended
     * immediately before addProtocolLink sets its spans.
     */
    private void buildProtocolText(boolean hasSelectedPlan, boolean isExpanded) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{hasSelectedPlan ? (byte) 1 : (byte) 0, isExpanded ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "a(boolean,boolean)", new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        final BBSpannableStringHelp helper = new BBSpannableStringHelp(protocolTv);
        helper.append("购买前请确认");
        helper.append("《会员服务协议》");
        addProtocolLink(helper, new Function0() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object invoke() {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "invoke()", new Class[0], Object.class);
                if (patchProxyResult.isSupported) {
                    return patchProxyResult.result;
                }
                MemberAgreementDialogs.INSTANCE
                        .showVipAgreement(getHost().getActivity());
                return null;
            }
        });
        // Three outcomes: with auto-renew, the check icon is shown and reflects hasSelectedPlan;
        // without it, the icon is hidden unless MemberCenterDelegate requires checking the
        // protocol, in which case it is shown the same way.
        if (isExpanded) {
            helper.append("《自动续费协议》");
            addProtocolLink(helper, new Function0() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Object invoke() {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "invoke()", new Class[0], Object.class);
                    if (patchProxyResult.isSupported) {
                        return patchProxyResult.result;
                    }
                    // The entry click is reported every time; the exposure event is sent only when
                    // showAutoRenewAgreement returns true.
                    MemberAnalytics.reportEvent("自动续费协议（新）", "入口点击");
                    if (MemberAgreementDialogs.INSTANCE
                            .showAutoRenewAgreement(getHost().getActivity())) {
                        MemberAnalytics.reportEvent("自动续费协议（新）", "页面曝光");
                    }
                    return null;
                }
            });
            checkProtocolIcon.setVisibility(View.VISIBLE);
            updateCheckIcon(hasSelectedPlan);
        } else if (!MemberCenterDelegate.isNeedCheckProtocolOnUnsubscribe()) {
            checkProtocolIcon.setVisibility(View.GONE);
        } else {
            checkProtocolIcon.setVisibility(View.VISIBLE);
            updateCheckIcon(hasSelectedPlan);
        }
        // build is called last, after all segments and spans have been added and the icon state
        // has been settled.
        helper.build();
    }

    /**
     * Gives a link three spans: bold text, a click handler, and a BBUnderLineSpan in the
     * member_check_protocol color. updateDrawState turns off the ClickableSpan's own underline so
     * only the BBUnderLineSpan line is drawn.
     */
    private void addProtocolLink(BBSpannableStringHelp helper, Function0<Unit> onClick) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{helper, onClick}, this, changeQuickRedirect, false, "a(BBSpannableStringHelp,Function0)", new Class[]{BBSpannableStringHelp.class, Function0.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        helper.setSpan(new StyleSpan(Typeface.BOLD));
        helper.setSpan(new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE);
                if (patchProxyResult.isSupported) {
                    return;
                }
                // Taps that ClickUtils treats as a fast double click are dropped, so one gesture
                // cannot open the same agreement dialog twice; a null onClick is simply ignored.
                if (ClickUtils.isFastDoubleClick(v)) return;
                if (onClick != null) {
                    onClick.invoke();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, "updateDrawState(TextPaint)", new Class[]{TextPaint.class}, Void.TYPE);
                if (patchProxyResult.isSupported) {
                    return;
                }
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        });
        helper.setSpan(new BBUnderLineSpan(ContextCompat.getColor(getHost().getActivity(), R.color.member_check_protocol), -14, 3));
    }

    /**
     * The restore-purchase entry is shown only when both the device pay-module check and the
     * pay-business check pass; otherwise the method returns and the view is left as the layout
     * defines it.
     */
    private void initReturnBuy(View view) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "g(View)", new Class[]{View.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        if (!DeviceHelper2.hasHuaweiPayModule()) return;
        if (!PayInterfaceDelegate.hasPayBusiness()) return;
        TextView tvReturnBuy = view.findViewById(R.id.tvReturnBuy);
        tvReturnBuy.setVisibility(View.VISIBLE);
        tvReturnBuy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvReturnBuy.setOnClickListener((v) -> {
            PatchProxyResult clickResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "j(View)", new Class[]{View.class}, Void.TYPE);
            if (clickResult.isSupported) {
                return;
            }
            // Order of checks on tap: ignore fast repeat taps, require an active network
            // (otherwise show a toast and stop), report the click, then either restore at once for
            // a logged-in user or log in first.
            if (LayoutViewHelper.isFastClick(v)) return;
            if (!NetUtil.isNetActive()) {
                ToastUtil.showToastLong("网络异常，请检查网络配置");
                return;
            }
            MemberAnalytics.reportRestoreEvent("恢复购买按钮点击");
            if (AccountManager.getUserData().isLogin()) {
                RestoreManager.getInstance().queryAndRestore();
            } else {
                AccountManager.login()
                        .setStyle(2)
                        .setAnalytics(LoginAnalyticsManager.createLoginAnalytics("恢复购买"))
                        .setListener(new ILoginListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void success() {
                                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "success()", new Class[0], Void.TYPE);
                                if (patchProxyResult.isSupported) {
                                    return;
                                }
                                super.success();
                                MemberAnalytics.reportRestoreEvent("登录成功");
                                // After a successful login, SKU details are requested first and
                                // the restore query runs only inside that callback, so it runs
                                // after the details request has returned.
                                PayInterfaceDelegate.requestSkuDetail(data -> {
                                    PatchProxyResult skuResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, "a(List)", new Class[]{List.class}, Void.TYPE);
                                    if (skuResult.isSupported) {
                                        return;
                                    }
                                    RestoreManager.getInstance().queryAndRestore();
                                }, false);
                            }

                            @Override
                            public void cancel() {
                                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cancel()", new Class[0], Void.TYPE);
                                if (patchProxyResult.isSupported) {
                                    return;
                                }
                                super.cancel();
                                // A cancelled login is only reported; no restore is attempted.
                                MemberAnalytics.reportRestoreEvent("登录取消");
                            }
                        })
                        .start(getHost().getActivity());
            }
        });
    }

    /**
     * Listens for the user-group countdown finishing: type 1 drops the first plan, type 2 reloads
     * the plans unless a hidden package is present, and any other value is ignored.
     */
    private void subscribeCountdown() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "m()", new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        countdownSubscription = RxBus.get().autoUnRegister("MEMBER_CENTER_USER_GROUP_COUNTDOWN_FINISH", Integer.class).subscribe(eventType -> {
            PatchProxyResult eventResult = PatchProxy.proxy(new Object[]{eventType}, this, changeQuickRedirect, false, "a(Integer)", new Class[]{Integer.class}, Void.TYPE);
            if (eventResult.isSupported) {
                return;
            }
            // The event can arrive before bindView has looked up the plan layout, so a null layout
            // makes the event a no-op.
            if (memberPlanLayout == null) return;
            if (eventType == 1) {
                memberPlanLayout.dropFirstPlan();
            } else if (eventType == 2) {
                if (UserGroupDiscountManager.getInstance().hasHiddenPackage()) return;
                refreshCoupons();
            }
        });
    }

    /**
     * Reloads the plan data and always ends widgetRegistration, on success and on error; an error
     * also dismisses the host. widgetRegistration is assigned in onCreate, so this must not run
     * before then.
     */
    private void refreshCoupons() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "o()", new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        refreshEnabled = false;
        memberPlanLayout.loadData(success -> {
                    PatchProxyResult successResult = PatchProxy.proxy(new Object[]{success}, this, changeQuickRedirect, false, "a(Boolean)", new Class[]{Boolean.class}, Void.TYPE);
                    if (successResult.isSupported) {
                        return;
                    }
                    widgetRegistration.end();
                }, error -> {
                    PatchProxyResult errorResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "b(Boolean)", new Class[]{Boolean.class}, Void.TYPE);
                    if (errorResult.isSupported) {
                        return;
                    }
                    widgetRegistration.end();
                    getHost().dismiss();
                }
        );
    }

    /**
     * A logged-in user goes straight to the redeem page; otherwise a login is started and the page
     * opens only from its success callback, so cancelling the login opens nothing.
     */
    private void openConversionLogin() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "p()", new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        if (AccountManager.getUserData().isLogin()) {
            PageJumpDelegate.openRedeemVipPage(getHost().getActivity());
        } else {
            AccountManager.login()
                    .setStyle(2)
                    .setAnalytics(LoginAnalyticsManager.createLoginAnalytics("会员中心-兑换码"))
                    .setListener(new ILoginListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void success() {
                            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "success()", new Class[0], Void.TYPE);
                            if (patchProxyResult.isSupported) {
                                return;
                            }
                            super.success();
                            PageJumpDelegate.openRedeemVipPage(getHost().getActivity());
                        }
                    })
                    .start(getHost().getActivity());
        }
    }

    /**
     * Tapping the redeem entry reports the click and then, when offline, opens WarningActivity
     * with a retry callback that runs the same login-or-open step; when online it runs that step
     * directly.
     */
    private void initConversionCode(View view) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "e(View)", new Class[]{View.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        view.findViewById(R.id.llConversionCode).setOnClickListener((v) -> {
            PatchProxyResult clickResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "i(View)", new Class[]{View.class}, Void.TYPE);
            if (clickResult.isSupported) {
                return;
            }
            if (LayoutViewHelper.isFastClick(v)) return;
            MemberAnalytics.reportEvent("兑换VIP", "入口点击");
            if (NetUtil.isNetActive()) {
                openConversionLogin();
            } else {
                WarningActivity.start(getHost().getActivity(), () -> {
                    PatchProxyResult retryResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "n()", new Class[0], Unit.class);
                    if (retryResult.isSupported) {
                        return (Unit) retryResult.result;
                    }
                    openConversionLogin();
                    return null;
                });
            }
        });
        ((TextView) view.findViewById(R.id.tvConversionCode)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * initMemberPlans must come first: it looks up the views that setupListeners, initReturnBuy
     * and initConversionCode then use.
     */
    @Override
    public void bindView(View view) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "c(View)", new Class[]{View.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        initMemberPlans(view);
        setupListeners();
        initReturnBuy(view);
        initConversionCode(view);
    }

    /**
     * Reloading is driven by the listeners and the queued concurrent event, so this override does
     * nothing.
     */
    @Override
    public void refresh() {
    }

    @Override
    public int getLayoutId() {
        return R.id.purchaseLayout;
    }

    /**
     * Undoes onCreate's registrations in the same three places, the RxBus subscription, account
     * listener and coupon listener, each skipped if never created, and then lets the base class
     * finish.
     */
    @Override
    public void onDestroy() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d()", new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
            countdownSubscription = null;
        }
        if (accountListener != null) {
            AccountCallback.INSTANCE.removeAccountListener(accountListener);
        }
        if (couponListener != null) {
            VoucherManager.INSTANCE.removeUpdateListener(couponListener);
        }
        super.onDestroy();
    }

    /**
     * Registers the event sources first, then queues the plan load with the host, keeping the
     * returned handle for refreshCoupons, and finally stores the copied purchase trace that
     * onPlansChanged consumes.
     */
    @Override
    public void onCreate() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "g()", new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        super.onCreate();
        subscribeCountdown();
        registerLoginListener();
        registerCouponListener();
        widgetRegistration = getHost().performAction(new ConcurrencyEventManager.ConcurrentEvent() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getName() {
                // Label the host's concurrency manager uses for this event.
                return "优惠券信息";
            }

            @Override
            public void execute() {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b()", new Class[0], Void.TYPE);
                if (patchProxyResult.isSupported) {
                    return;
                }
                // Each run re-arms refreshEnabled, allowing the coupon error path to reload once
                // more.
                refreshEnabled = true;
                // Only when refreshIfVisible returns false does execute reload the plans itself;
                // when it returns true, execute starts no plan reload of its own.
                if (!couponsEnterView.refreshIfVisible()) {
                    refreshCoupons();
                }
            }
        });
        purchaseTrace = PurchaseTraceData.deepCopy(PayActionDelegate.getPurchaseTraceData());
    }
}
