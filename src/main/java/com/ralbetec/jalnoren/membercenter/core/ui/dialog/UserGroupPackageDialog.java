/*
 * Shows a targeted discount-package offer as a dialog with a countdown, a price and a buy button,
 * and reports the outcome to a Boolean callback. Callers set the callback, package, discount data
 * and page name, then call show. onCreate reads those values once to bind the views, start
 * listening to the shared countdown, build the click chain and send exposure tracking. A buy click
 * on the "首页" (home) page opens the member center. On other pages the click runs a chain of
 * interceptors (target URL, login, parental verification) before goToPay starts the purchase.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Consumer;

import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.base.interfaces.ILoginListener;
import com.ralbetec.jalnoren.account.base.manager.LoginAnalyticsManager;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.chainevent.ChainEvent;
import com.ralbetec.jalnoren.base.chainevent.ChainEventInterceptor;
import com.ralbetec.jalnoren.base.chainevent.IChainEventCallback;
import com.ralbetec.jalnoren.base.chainevent.SingleChainEventManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.bean.SharjahDataBean;
import com.ralbetec.jalnoren.baseservice.impl.SharjahManager;
import com.ralbetec.jalnoren.baseservice.template.BaseDialog;
import com.ralbetec.jalnoren.business.pay.base.listener.IPayBusiness;
import com.ralbetec.jalnoren.membercenter.R;
import com.ralbetec.jalnoren.membercenter.analysis.MemberAnalytics;
import com.ralbetec.jalnoren.membercenter.analysis.PurchaseTraceData;
import com.ralbetec.jalnoren.membercenter.api.MemberCenterManager;
import com.ralbetec.jalnoren.membercenter.core.bean.UserGroupDiscountPackageData;
import com.ralbetec.jalnoren.membercenter.core.listeners.IVerifyListener;
import com.ralbetec.jalnoren.membercenter.core.manager.MemberPurchaseHelper;
import com.ralbetec.jalnoren.membercenter.core.manager.PurchaseRouter;
import com.ralbetec.jalnoren.membercenter.core.manager.UserGroupDialogManager;
import com.ralbetec.jalnoren.membercenter.core.manager.UserGroupDiscountManager;
import com.ralbetec.jalnoren.membercenter.core.manager.UserGroupPackageManager;
import com.ralbetec.jalnoren.membercenter.helper.PageJumpDelegate;
import com.ralbetec.jalnoren.membercenter.helper.PayActionDelegate;
import com.ralbetec.jalnoren.membercenter.helper.PayInterfaceDelegate;
import com.ralbetec.jalnoren.membercenter.utils.DeviceHelper2;
import com.ralbetec.jalnoren.membercenter.utils.StringUtil2;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.RxBus;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jonathanfinerty.once.Once;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 定向优惠套餐弹窗
 */
public class UserGroupPackageDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Gets true when the dialog ends without going on to pay: close, back, outside tap, failed or
     * cancelled login or verification, or countdown end. Gets false when the user goes on to
     * payment, the member center or a target URL. It is called only through notifyResult.
     */
    private Consumer<Boolean> resultCallback;
    /**
     * Package that is shown and bought. loadProductInfo may replace it with the first entry of the
     * Huawei product lookup result. Only loadProductInfo checks it for null.
     */
    private VipPackageInfoBean packageInfo;
    /**
     * Built in trackPurchaseExplore during onCreate. It stays null when that method returns early,
     * and then onClick skips the start and network events and verifyAndPurchase does nothing.
     */
    PurchaseTraceData traceData;

    private View rootView;
    private TextView titleView;
    private View buttonLayout;
    private TextView buttonTextView;
    private TextView descView;
    private View descLayout;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    private TextView priceUnitView;

    private TextView packageNameView;
    private TextView priceView;
    private TextView originPriceView;

    private ImageView closeView;

    /**
     * Non-null only while listening to countdown ticks. clearTimer nulls it, which lets
     * startCountdown subscribe again.
     */
    private Subscription countdownSubscription;
    /**
     * Compared against fixed page labels throughout the class. getTraceName and getSourceName
     * switch on it, and a switch on a null String throws, so it must be set before onCreate.
     */
    private String pageName;
    private UserGroupDiscountPackageData discountPackage;

    /**
     * Set true only by the login success callback. A later onEnd then skips the failure
     * notification and the interrupt. Nothing resets it.
     */
    private boolean paySuccess;
    /**
     * Created in initChainEvents and started by onClick, so clicks depend on onCreate having run.
     * Interceptors run in the order they were added.
     */
    private SingleChainEventManager chainEventManager;
    private View contentRootView;

    public UserGroupPackageDialog(Context context) {
        super(context, R.style.MemberCenterCommon_Dialog);
    }

    /**
     * The setters return this for chaining. They must be called before show, because onCreate
     * reads their values only once.
     */
    public UserGroupPackageDialog setResultCallback(Consumer<Boolean> resultCallback) {
        this.resultCallback = resultCallback;
        return this;
    }

    public UserGroupPackageDialog setPackageInfo(VipPackageInfoBean packageInfo) {
        this.packageInfo = packageInfo;
        return this;
    }

    /**
     * Supplies the title, button text, bottom text and the remaining time for the countdown. When
     * it is null, those views keep their layout defaults.
     */
    public UserGroupPackageDialog setDiscountPackage(UserGroupDiscountPackageData discountPackage) {
        this.discountPackage = discountPackage;
        return this;
    }

    /**
     * Stops listening after dismissing, so later ticks no longer update the views of a closed
     * dialog.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        clearTimer();
    }

    /**
     * Safe to call more than once, because it unsubscribes only when a subscription exists and
     * then nulls it.
     */
    private void clearTimer() {
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
            countdownSubscription = null;
            logInfo("弹窗 clearTimer");
        }
    }

    private void logInfo(String msg) {
        UserGroupPackageManager.logInfo(msg);
    }

    public UserGroupPackageDialog setPageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    @Override
    public void onBackPressed() {
        notifyClose();
        super.onBackPressed();
    }

    /**
     * Shared by back press, the close icon and the outside tap. Each of them reports result true
     * and records "点击关闭" both as a custom event and as a pair event.
     */
    private void notifyClose() {
        notifyResult("弹窗  点击了关闭、取消、返回", true);
        reportCloseClick();
    }

    @Override
    public void onClick(View v) {
        LogUtil.e("【BUG】", "弹窗 onClick：" + v.getId());
        if ((Once.beenDone(500L, "UserGroupPackageDialog"))) {
            LogUtil.e("【BUG】", "弹窗 500L, TAG：");
            return;
        }
        Once.markDone("UserGroupPackageDialog");
        // An outside tap closes the dialog, except when the page is "退出会员中心" (leaving member
        // center); there it does nothing.
        if (rootView == v) {
            LogUtil.e("【BUG】", "弹窗 rootView == v");
            if (!TextUtils.equals(pageName, "退出会员中心")) {
                notifyClose();
                dismiss();
            }
        } else if (buttonLayout == v || contentRootView == v) {
            reportPayClick();

            if ("首页".equals(pageName)) {
                goToPay();
            } else {
                if (traceData != null) {
                    traceData.setGoods(String.valueOf(packageInfo.getPackageID()));
                    // Any throwable from setting the pay price is printed, and the flow goes on to
                    // the start event.
                    try {
                        traceData.setPayPrice(packageInfo.getPrice());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    traceData.sendPurchaseStartEvent();

                    // Checked only when traceData exists. When offline, a toast shows, a
                    // network-error event is sent and the method returns before dismiss, so the
                    // dialog stays open.
                    if (!NetUtil.isNetActive()) {
                        ToastUtil.showToastLong("网络异常，请检查网络配置");
                        traceData.sendPurchaseErrorNetEvent();
                        return;
                    }
                }
                // Runs the interceptors from initChainEvents. goToPay runs only if the chain
                // reports isPassed.
                chainEventManager.startEvent(null, false, new IChainEventCallback() {
                    @Override
                    public void onResult(boolean isSuccess, boolean isPassed, ChainEvent event) {
                        if (isPassed) {
                            goToPay();
                        }
                    }
                });
            }

            // The dialog is dismissed as soon as the chain has been started. Results that arrive
            // later from login or verification still go to resultCallback.
            dismiss();
        }
        if (closeView == v) {
            notifyClose();

            dismiss();
        }
    }

    /**
     * 执行支付
     */
    private void goToPay() {
        // On the home page the member center opens with the current traceData. Elsewhere a
        // configured target URL is tried first, and only when none opens does the verified
        // purchase start. In that case the method returns before notifyResult, so no false result
        // is sent.
        if ("首页".equals(pageName)) {
            MemberCenterManager.getInstance().toMemberCenter(BBHelper.getCurActivity(), traceData);
            dismiss();
        } else {
            if (MemberPurchaseHelper.openTargetUrl(packageInfo, traceData)) {
                return;
            }
            verifyAndPurchase();
        }
        notifyResult("点击了去支付、去会员中心", false);
    }

    private void reportCloseClick() {
        recordClickEvent("点击关闭");
        reportPageClick("点击关闭");
    }

    /**
     * The action label depends on the page: "点击跳会员中心" (go to member center) on the home page,
     * otherwise "点击支付" (pay).
     */
    private void reportPayClick() {
        String clickAction;
        if ("首页".equals(pageName)) {
            clickAction = "点击跳会员中心";
        } else {
            clickAction = "点击支付";
        }
        recordClickEvent(clickAction);
        reportPageClick(clickAction);
    }

    /**
     * 记录埋点事件
     */
    private void recordClickEvent(String clickAction) {
        // The home page gets a fixed name. Other pages use the trace name and the new name from
        // traceData. Any exception while the event is built, including a null traceData, is
        // printed and the event is dropped.
        try {
            Map<String, String> customMap = new HashMap<>(1);
            customMap.put("click_action", clickAction);
            customMap.put("from", traceData.getFrom());
            if ("首页".equals(pageName)) {
                customMap.put("name", "定向优惠套餐弹窗-首页");
            } else {
                customMap.put("name", traceData.getName());
                customMap.put("new_name", traceData.getNewName());
            }
            customMap.put("goods", String.valueOf(packageInfo.getPackageID()));
            customMap.put("vip_type", "vip优惠套餐");

            SharjahDataBean sharjahDataBean = new SharjahDataBean();

            sharjahDataBean.setEventName("定向优惠套餐弹窗点击行为");
            sharjahDataBean.setCustomMap(customMap);
            SharjahManager.getInstance().recordEvent(sharjahDataBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报点击
     */
    private void reportPageClick(String clickAction) {
        // Maps pageName to its source label and pairs it with the click action.
        MemberAnalytics.reportPairEventG(getSourceName(pageName), clickAction);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. Views must be bound first, the price may be bound later by an
        // asynchronous callback, the chain must exist before any click, and trackExposure builds
        // traceData. postCancel on the discount manager is called only off the home page.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_dialog_user_package);
        bindViews();
        initCountdownView();
        bindPackageData();
        loadProductInfo();
        initChainEvents();
        trackExposure();
        if (!"首页".equals(pageName)) {
            UserGroupDiscountManager.getInstance().postCancel();
        }
    }

    /**
     * With a null package, price binding is skipped. On devices with the Huawei pay module, price
     * binding waits for the product lookup. If getPayBusiness returns null, the price is never
     * bound.
     */
    private void loadProductInfo() {
        if (packageInfo == null) {
            logInfo("弹窗_bean == null");
            return;
        }

        List<VipPackageInfoBean> beanList = new ArrayList<>();
        beanList.add(packageInfo);
        if (DeviceHelper2.hasHuaweiPayModule()) {
            logInfo("弹窗_isSupportHuaweiPay");
            Consumer<List<VipPackageInfoBean>> callback = packageInfos -> {
                logInfo("弹窗_obtainProductInfo");
                logInfo("弹窗_" + JsonUtil.toJson(packageInfos));
                // Only a non-null list is applied. Its first entry replaces packageInfo on the UI
                // thread before the price is rebound.
                if (packageInfos != null) {
                    HandlerUtil.runOnUiThread(() -> {
                        packageInfo = packageInfos.get(0);
                        bindPriceInfo();

                    });
                }
            };

            IPayBusiness payBusiness = PayInterfaceDelegate.getPayBusiness();
            if (payBusiness != null) {
                payBusiness.obtainHuaweiProductInfo(packageInfo, callback);
            }
        } else {
            logInfo("弹窗_is not SupportHuaweiPay");
            bindPriceInfo();
        }

    }

    /**
     * All four clickable views go to onClick, which tells them apart by identity.
     */
    private void bindViews() {
        rootView = findViewById(R.id.rootView);
        buttonLayout = findViewById(R.id.rlBtn);
        titleView = findViewById(R.id.tvTitle);
        buttonTextView = findViewById(R.id.tvBtnText);
        descView = findViewById(R.id.tvDes);
        descLayout = findViewById(R.id.llDes);
        hourView = findViewById(R.id.tvHour);
        minuteView = findViewById(R.id.tvMin);
        secondView = findViewById(R.id.tvSecond);
        priceUnitView = findViewById(R.id.tvPriceUnit);
        closeView = findViewById(R.id.ivClose);
        findViewById(R.id.llPrice);
        contentRootView = findViewById(R.id.viewRoot);

        rootView.setOnClickListener(this);
        buttonLayout.setOnClickListener(this);
        closeView.setOnClickListener(this);
        contentRootView.setOnClickListener(this);


        packageNameView = findViewById(R.id.tvPackageName);
        priceView = findViewById(R.id.tvPrice);
        originPriceView = findViewById(R.id.tvOriginPrice);
    }


    private void initCountdownView() {
        if (secondView != null && hourView != null && minuteView != null) {
            // A single rounded drawable is shared by the hour, minute and second boxes.
            GradientDrawable drawable = ShapeBuilder.create()
                    .solid(R.color.member_dialog_group_color_time)
                    .radius(8f)
                    .build();
            hourView.setBackground(drawable);
            minuteView.setBackground(drawable);
            secondView.setBackground(drawable);

            // The remaining time is in milliseconds. It is shown at once in seconds, for example
            // 3,725,000 ms becomes 3725 s and shows 01:02:05. The same value then starts the
            // manager's timer, whose ticks startCountdown receives.
            long remainTime = UserGroupDiscountManager.getInstance().getRemainTime(discountPackage);
            updateCountdown(remainTime / 1000);
            //启动定时器
            UserGroupPackageManager.getInstance().startTimer(remainTime);
            startCountdown();
        }
    }

    /**
     * In CNY the price is the package price, or the trial price when the trial type is 2. A
     * voucher is subtracted only on devices without the Huawei module, with a floor of 0.01. For
     * example, 30 minus a 25 voucher gives 5, and 30 minus a 40 voucher gives 0.01. Other
     * currencies show the raw price string and hide the unit.
     */
    private void bindPriceInfo() {
        packageNameView.setText(packageInfo.getName());
        String logMge = "";
        if (PayInterfaceDelegate.getPayBusiness().isCny()) {
            String price = packageInfo.getPrice();
            if (2 == packageInfo.getTrialType()) {
                price = "" + packageInfo.getTrialPrice();
            }
            double voucherPrice = packageInfo.getVoucherPrice();
            logInfo("弹窗_账号内符合条件最大的优惠券：" + voucherPrice);
            double realPrice = StringUtil2.parseDoubleSafely(price);
            if (voucherPrice > 0 && !DeviceHelper2.hasHuaweiPayModule()) {
                realPrice -= voucherPrice;
                if (realPrice < 0.01) {
                    realPrice = 0.01;
                }
                priceView.setText(StringUtil2.formatPrice(realPrice, false));
                logMge = "弹窗_diff：" + realPrice;
            } else {
                priceView.setText(StringUtil2.formatPrice(realPrice, false));
                logMge = "弹窗_price：" + realPrice;
            }
            logInfo(logMge);

            // INVISIBLE keeps the layout space of the original price while it is hidden.
            originPriceView.setVisibility(View.INVISIBLE);
            if (TextUtils.isEmpty(packageInfo.getOriginal_Price())) {
                return;
            }

            String moneyStr = StringUtil2.formatPrice(Double.parseDouble(packageInfo.getOriginal_Price()), false);
            // The formatted strings are compared, so the struck original price stays hidden when
            // it equals the displayed price. Both early returns skip the log at the end of the
            // method.
            if (TextUtils.equals(moneyStr, priceView.getText())) {
                return;
            }

            originPriceView.setVisibility(View.VISIBLE);
            originPriceView.setText("原价 ¥" + moneyStr);
            logMge = "弹窗_原价 ¥：" + moneyStr;
        } else {
            priceView.setText(packageInfo.getPrice());
            priceUnitView.setVisibility(View.GONE);
            originPriceView.setVisibility(View.INVISIBLE);
            logMge = "弹窗_价格 View.GONE";
        }
        logInfo(logMge);
    }

    private void bindPackageData() {
        String title = "";
        if (discountPackage != null) {
            title = discountPackage.getAlertTitle();
            // An empty title falls back to "限时特惠福利" (limited-time offer).
            if (TextUtils.isEmpty(title)) {
                title = "限时特惠福利";
            }
            titleView.setText(title);

            String alertButtonText = discountPackage.getAlertButtonText();
            if (TextUtils.isEmpty(alertButtonText)) {
                //按钮文案为空时：首页显示“前往会员中心购买”，其他显示“立即购买”
                if (TextUtils.equals("首页", pageName)) {
                    alertButtonText = "前往会员中心购买";
                } else {
                    alertButtonText = "立即购买";
                }
            }
            buttonTextView.setText(alertButtonText);

            // When the bottom text is empty, its whole layout is removed, not just the text.
            String desc = discountPackage.getAlertBottomText();
            if (TextUtils.isEmpty(desc)) {
                descLayout.setVisibility(View.GONE);
            } else {
                descLayout.setVisibility(View.VISIBLE);
                descView.setText(desc);
            }
        }

        //设置标题渐变色
        int[] colors = new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#FBE9CF")};
        float[] positions = new float[]{0f, 1.0f};
        // Posted so the title has been laid out and getHeight is real. The shader then runs
        // vertically across the full text height, from white to the second color.
        titleView.post(() -> {
            LinearGradient mShader = new LinearGradient(0, 0, 0, titleView.getHeight(), colors, positions, Shader.TileMode.CLAMP);
            titleView.getPaint().setShader(mShader);
            titleView.invalidate();
        });

    }

    /**
     * Each interceptor returns true only when it takes over the event and later calls dispatch or
     * interrupt on it. Returning false passes the event to the next interceptor.
     */
    private void initChainEvents() {
        chainEventManager = new SingleChainEventManager("MemberCenter.viewBottomClick");
        chainEventManager.addInterceptor(new ChainEventInterceptor() {
            @Override
            public boolean onInterceptChainEvent(boolean isErrorCurrently, ChainEvent event) {
                //1）非首页时，如果跳转了H5则拦截并返回true
                if (!TextUtils.equals("首页", pageName)) {
                    // Off the home page, an opened target URL ends the chain with result false, so
                    // goToPay does not run.
                    if (MemberPurchaseHelper.openTargetUrl(packageInfo, traceData)) {
                        notifyResult("弹窗 点击了去H5", false);
                        event.interrupt(getDesc());
                        return true;
                    }
                }
                return false;
            }
        });
        chainEventManager.addInterceptor(new ChainEventInterceptor() {
            @Override
            public boolean onInterceptChainEvent(boolean isErrorCurrently, ChainEvent event) {
                //2）未登录时拉起登录
                if (AccountManager.getUserData().isLogin()) {
                    return false;
                }
                // A logged-out user is sent to login tagged "用户推荐套餐弹窗" with style 2. Cancel
                // interrupts with result true, and success sets the flag and lets the chain
                // continue.
                AccountManager.login()
                        .setAnalytics(LoginAnalyticsManager.createLoginAnalytics("用户推荐套餐弹窗"))
                        .setStyle(2)
                        .setListener(new ILoginListener() {
                            @Override
                            public void cancel() {
                                super.cancel();
                                notifyResult("弹窗 登录取消", true);
                                event.interrupt(getDesc());
                            }

                            @Override
                            public void onEnd() {
                                super.onEnd();
                                // Skips the failure path once success has run.
                                if (paySuccess) {
                                    return;
                                }

                                notifyResult("弹窗 登录结束-失败", true);
                                event.interrupt(getDesc());
                            }

                            @Override
                            public void success() {
                                super.success();
                                paySuccess = true;
                                event.dispatch(getDesc());
                            }
                        })
                        .start(BBHelper.getCurActivity());
                return true;
            }
        });
        chainEventManager.addInterceptor(new ChainEventInterceptor() {
            @Override
            public boolean onInterceptChainEvent(boolean isErrorCurrently, ChainEvent event) {
                //3）验证家长信息：如果还未验证的，拉起验证
                if ("家长中心内入口".equals(PayActionDelegate.getSourceName())) {
                    //如果是家长中心内入口，则不需要验证，直接通过
                    return false;
                }
                // Each verification outcome sends its trace event when traceData exists. Success
                // continues the chain, while failure and cancel report true and interrupt it.
                PageJumpDelegate.showVerify(new IVerifyListener() {
                    @Override
                    public void verifySuccessful() {
                        if (traceData != null) {
                            traceData.sendVerifySuccessEvent();
                        }

                        event.dispatch();
                    }

                    @Override
                    public void verifyFailure(boolean isNetworked) {
                        if (traceData != null) {
                            traceData.sendVerifyErrorEvent();
                        }

                        notifyResult("弹窗 验证失败", true);
                        event.interrupt(getDesc());
                    }

                    @Override
                    public void verifyCancel() {
                        if (traceData != null) {
                            traceData.sendVerifyCancelEvent();
                        }

                        notifyResult("弹窗 验证取消", true);
                        event.interrupt(getDesc());
                    }
                });
                return true;
            }
        });
    }

    private void reportExposure() {
        MemberAnalytics.reportStringEventL(getSourceName(pageName));
    }


    /**
     * Sends the purchase exposure first, because it also creates traceData, and then the page
     * exposure event.
     */
    private void trackExposure() {
        trackPurchaseExplore();
        reportExposure();
    }

    private void trackPurchaseExplore() {
        // When a target URL has no activity id, exposure is skipped and traceData stays null.
        if (!TextUtils.isEmpty(packageInfo.getTargetUrl())){
            if (TextUtils.isEmpty(PurchaseRouter.getActivityId(packageInfo.getTargetUrl()))){
                //跳转网页的则验证 地址是否有id
                logInfo("弹窗 因为是跳转网页，且地址没配置活动id，所以不进行曝光上报，地址为："+packageInfo.getTargetUrl());
                return;
            }
        }

        // The home page traces with from "首页". Elsewhere, the name and from are copied from the
        // active purchase trace and this dialog's name becomes the new name. Without an active
        // trace, both are derived from pageName.
        if (TextUtils.equals(pageName, "首页")) {
            traceData = new PurchaseTraceData(getTraceName(pageName), "首页");
        } else {
            if (PayActionDelegate.getPurchaseTraceData() != null) {
                traceData = new PurchaseTraceData(PayActionDelegate.getPurchaseTraceData().getName(), PayActionDelegate.getPurchaseTraceData().getFrom());
                traceData.setNewName(getTraceName(pageName));
            } else {
                traceData = new PurchaseTraceData(getTraceName(pageName), getSourceName(pageName));
            }
        }

        traceData.setVipType("vip优惠套餐");
        traceData.setGoods(String.valueOf(packageInfo.getPackageID()));
        traceData.sendExploreEvent();
    }

    /**
     * For example, "支付成功" gives "定向优惠套餐弹窗-支付成功". An unknown page gives an empty string without the
     * prefix.
     */
    private String getTraceName(String pageName) {
        String goods = "定向优惠套餐弹窗";
        String name = "";
        switch (pageName) {
            case "进入会员中心":
                name = "会员页进入";
                break;
            case "退出会员中心":
                name = "会员页退出";
                break;
            case "支付取消":
                name = "支付取消";
                break;
            case "支付成功":
                name = "支付成功";
                break;
            case "首页":
                name = "首页";
                break;
        }
        if (!TextUtils.isEmpty(name)) {
            name = goods + "-" + name;
        }

        return name;
    }

    /**
     * Unknown pages fall back to "首页".
     */
    private String getSourceName(String pageName) {
        String name = "首页";
        switch (pageName) {
            case "首页":
                name = "首页";
                break;
            case "退出会员中心":
                name = "会员中心退出";
                break;
            case "进入会员中心":
                name = "会员中心";
                break;
            case "支付取消":
                name = "会员中心-支付取消";
                break;
            case "支付成功":
                name = "会员中心-支付成功";
                break;
        }
        return name;
    }

    /**
     * For example, 3725 s gives hour 1, minute (3725 % 3600) / 60 = 2 and second 5. Hours are not
     * capped, so 90000 s shows 25.
     */
    private void updateCountdown(long seconds) {
        int hour = (int) (seconds / 60 / 60);
        int min = (int) (seconds % (60 * 60) / 60);
        int second = (int) (seconds % 60);

        logInfo("弹窗:" + String.format("%02d:%02d:%02d", hour, min, second));
        hourView.setText(String.format("%02d", hour));
        minuteView.setText(String.format("%02d", min));
        secondView.setText(String.format("%02d", second));
    }

    private void startCountdown() {
        // Subscribes only once. Ticks arrive in milliseconds on the bus thread, so every view
        // change is posted to the UI thread.
        if (countdownSubscription == null) {
            countdownSubscription = RxBus.get()
                    .autoUnRegister("MEMBER_CENTER_USER_GROUP_COUNTDOWN", Long.class)
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(final Long millis) {
                            if (millis <= 0) {
                                HandlerUtil.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyResult("弹窗 倒计时结束", true);
                                        dismiss();
                                    }
                                });
                                // Unsubscribes on the bus thread right away. The posted dismiss
                                // then finds no subscription left to clear.
                                clearTimer();
                            } else {
                                HandlerUtil.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateCountdown(millis / 1000);
                                    }
                                });
                            }
                        }
                    });
        }
    }

    private void verifyAndPurchase() {
        // Does nothing without traceData. A successful purchase refreshes the user-group dialog
        // data.
        if (traceData != null) {
            MemberPurchaseHelper.startPurchase(packageInfo, BBHelper.getCurActivity(), traceData, result -> {
                if (result) {
                    // 定项优惠套餐 支付成功
                    UserGroupDialogManager.getInstance().refreshData();
                }
            });
        }
    }

    @Override
    public void show() {
        // Records the showing with the discount package after super.show, which runs onCreate the
        // first time.
        super.show();
        UserGroupPackageManager.getInstance().saveShowData(true, discountPackage, 0);
    }

    /**
     * Logs and calls back only when a callback is set. Any throwable from the callback is printed,
     * so the dialog's own flow continues. isCurrent is true for closes, cancels and failures, and
     * false for going on to pay.
     */
    private void notifyResult(String msg, boolean isCurrent) {
        if (resultCallback != null) {
            logInfo(msg);
            try {
                resultCallback.accept(isCurrent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
