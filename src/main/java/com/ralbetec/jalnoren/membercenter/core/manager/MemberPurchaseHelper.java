/*
 * Starts a membership package purchase through the shared pay business and routes each payment
 * outcome back into member-center state, dialogs and analytics. startPurchase drops repeated taps
 * with a time-window flag and builds PayMethodData from the package. It then hands toPay a
 * listener whose success, cancel and failure callbacks notify MemberCenterEventManager with result
 * codes 1, 0 and 2. Failures go through handlePayFailure, which picks a dialog or a direct report
 * by failure type and can re-run toPay with the same listener. openTargetUrl and jumpToTargetUrl
 * handle packages that open a web page instead, and add a parent check for logged-in users.
 */
package com.ralbetec.jalnoren.membercenter.core.manager;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.business.pay.base.bean.BBPayFailInfo;
import com.ralbetec.jalnoren.business.pay.base.bean.BBPayOrderInfo;
import com.ralbetec.jalnoren.business.pay.base.bean.PayMethodData;
import com.ralbetec.jalnoren.business.pay.base.listener.IPayBusiness;
import com.ralbetec.jalnoren.business.pay.base.listener.IPurchasesResultDialogListener;
import com.ralbetec.jalnoren.business.pay.base.listener.payresult.IPayResultMemberListener;
import com.ralbetec.jalnoren.membercenter.analysis.PurchaseTraceData;
import com.ralbetec.jalnoren.membercenter.core.listeners.IVerifyListener;
import com.ralbetec.jalnoren.membercenter.core.ui.activity.MemberPlanPaySuccessActivity;
import com.ralbetec.jalnoren.membercenter.helper.ParentVerifyHelper;
import com.ralbetec.jalnoren.membercenter.helper.PayBusinessHelper;
import com.ralbetec.jalnoren.membercenter.helper.PurchaseEntranceHelper;

import io.reactivex.functions.Consumer;

import java.util.concurrent.atomic.AtomicBoolean;

import jonathanfinerty.once.Once;

public class MemberPurchaseHelper {

    //防抖间隔
    private static final long DEBOUNCE_INTERVAL = 800;

    /**
     * Returns without doing anything when the package or activity is null, when a purchase was
     * marked within the last 800 ms, or when the pay business is not ready. The callback receives
     * true only from paySuccess and is not called on cancel or failure.
     */
    public static void startPurchase(VipPackageInfoBean packageBean, Activity activity, final PurchaseTraceData traceData, final Consumer<Boolean> callback) {

        if (packageBean == null) {
            return;
        }

        // Once.beenDone with a millisecond span is true when the tag was marked within that span.
        // The tag is the bean class name, so every package shares it: taps on two different
        // packages 500 ms apart start only the first purchase.
        if (Once.beenDone(DEBOUNCE_INTERVAL, VipPackageInfoBean.class.getCanonicalName())) {
            return;
        }

        if (activity == null) {
            return;
        }

        if (!PayBusinessHelper.isPayBusinessReady()) {
            return;
        }
        // The tag is marked only after all four guards pass, so a call rejected for a null
        // activity or an unready pay business does not open the debounce window.
        Once.markDone(VipPackageInfoBean.class.getCanonicalName());

        //埋点
        com.ralbetec.jalnoren.membercenter.analysis.MemberCenterAnalysis.trackPurchaseStart(packageBean.getName());

        PayMethodData payMethodData;
        // The two branches build identical data except for the seventh argument: subscribe type 1
        // passes 2, and any other type passes 0.
        if (1 == packageBean.getSubscribeType()) {
            //自动续费会员
            payMethodData = PayMethodData.createMemberData(packageBean.getName(), String.valueOf(packageBean.getPackageID()), packageBean.getPrice(), packageBean.getPackageID(), packageBean.getIsBase(), packageBean.getApple_ProductID(), 2, packageBean.getSubscribeMarket());
        } else {
            //普通的会员次单逻辑
            payMethodData = PayMethodData.createMemberData(packageBean.getName(), String.valueOf(packageBean.getPackageID()), packageBean.getPrice(), packageBean.getPackageID(), packageBean.getIsBase(), packageBean.getApple_ProductID(), 0, packageBean.getSubscribeMarket());
        }

        // payCancel and payFailure both pass this same listener on, so a purchase resumed from the
        // cancel chain or retried from the failure dialog reports back through these callbacks
        // again.
        IPayResultMemberListener payResultMemberListener = new IPayResultMemberListener() {

            @Override
            public void payClose() {

            }

            @Override
            public void paySuccess(BBPayOrderInfo payOrderInfo) {

                LogUtil.i("PayMethod_TAG", "paySuccess:" + JsonUtil.toJson(payOrderInfo));

                MemberCenterEventManager.getInstance().notifyPurchaseResult(1, null, packageBean);

                //单独发送一个购买成功的事件
                if (traceData != null) {
                    // The coupon id and final price come from the returned order rather than from
                    // the package bean.
                    String couponsId = payOrderInfo.getCouponsId();
                    traceData.sendPurchaseSuccessEvent(couponsId, payOrderInfo.getFinalPrice());
                }

                //记录购买的套餐Id
                UserGroupDialogManager.getInstance().recordPayPackage(String.valueOf(packageBean.getPackageID()));

                //会员中心弹框链表
                MemberDialogChainManager.getInstance().setSourceId(payMethodData.getProductId());
                // The dialog chain receives the product id, and the package's subscribe live time
                // type as a string in place of a page name; payCancel sets the same two values
                // before starting its chain.
                MemberDialogChainManager.getInstance().setPageName(String.valueOf(packageBean.getSubscribeLiveTimeType()));

                //购买成功，通知dialog管理类
                PayBusinessHelper.getPayBusiness().getPayBusinessObtainExternal().setHasBeenPaid(true);

                //购买成功界面
                MemberPlanPaySuccessActivity.startForResult(activity, String.valueOf(packageBean.getPackageID()));

                //如果是用户分组决定的会员房的话，更新用户分组数据
                if (UserGroupDiscountManager.getInstance().isSamePackageId(packageBean.getPackageID())) {
                    // User-group package data is refreshed only when the purchased package id
                    // matches the one UserGroupDiscountManager holds.
                    UserGroupPackageManager.getInstance().onPurchaseSuccess();
                }

                //埋点
                com.ralbetec.jalnoren.membercenter.analysis.MemberCenterAnalysis.trackPurchaseSuccess(packageBean.getName());
                com.ralbetec.jalnoren.membercenter.analysis.MemberCenterAnalysis.trackMemberPurchased(packageBean.getName());
                com.ralbetec.jalnoren.membercenter.analysis.MemberCenterAnalysis.trackPackagePurchased(packageBean.getName(), String.valueOf(packageBean.getPackageID()));

                // Any exception thrown by the callback is caught and printed, so it cannot escape
                // into the pay business's success dispatch.
                if (callback != null) {
                    try {
                        callback.accept(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void payCancel(boolean fromWebView, PayMethodData payMethodData) {

                MemberCenterEventManager.getInstance().notifyPurchaseResult(0, null, packageBean);

                //埋点-支付取消
                if (traceData != null) traceData.sendPurchaseErrorCancel();

                //会员中心弹框链表
                MemberDialogChainManager.getInstance().setSourceId(payMethodData.getProductId());
                MemberDialogChainManager.getInstance().setPageName(String.valueOf(packageBean.getSubscribeLiveTimeType()));
                // Passing this listener lets the cancel chain start a fresh payment whose outcome
                // returns through the same callbacks; the payMethodData parameter here shadows the
                // one built in startPurchase.
                MemberDialogChainManager.getInstance().startPayCancel(fromWebView, payMethodData, this, packageBean);

            }

            @Override
            public void payFailure(int type, final BBPayFailInfo errorCodeBean, PayMethodData payMethodData) {

                LogUtil.i("PayMethod_TAG", "payFailure:" + JsonUtil.toJson(errorCodeBean));
                // Failure handling is delegated together with this listener so that the retry path
                // can call toPay with it again.
                handlePayFailure(activity, packageBean, type, errorCodeBean, payMethodData, traceData, this);
            }
        };

        // Readiness is checked again before use; if it fails here, the debounce mark is already
        // set, so further taps are ignored for 800 ms.
        if (!PayBusinessHelper.isPayBusinessReady()) {
            return;
        }

        // The purchase start is announced only after both readiness checks pass, just before the
        // payment is launched.
        MemberCenterEventManager.getInstance().notifyPurchaseStart(packageBean);

        //关闭优惠券
        PayBusinessHelper.getPayBusiness().setCouponBeanNull();

        //设置最佳折扣的优惠券的id，用户支付时使用
        payMethodData.setMBestUserVoucherID(packageBean.getUserVoucherID());
        // setCouponBeanNull clears any previously chosen coupon first, and the package's best
        // voucher id is attached before toPay runs.
        PayBusinessHelper.getPayBusiness().toPay(activity, payMethodData, payResultMemberListener, "");
    }

    /**
     * Opens the package's target URL in the package web view. openTargetUrl passes false on its
     * direct path and true after a successful parent verification, and the H5 package action is
     * tracked only for false.
     */
    public static void jumpToTargetUrl(VipPackageInfoBean packageBean, PurchaseTraceData traceData, boolean needChangeCard) {

        if (!needChangeCard) {
            //埋点
            com.ralbetec.jalnoren.membercenter.analysis.MemberCenterAnalysis.trackPackageAction(packageBean.getName(), "进入H5");
        }

        // The match against the current user-group data is computed once and used both for the
        // detail tracking and as the send-card flag given to the web view.
        boolean isSendCard = UserGroupPackageManager.getInstance().isMatchingCurData(packageBean);

        com.ralbetec.jalnoren.membercenter.helper.PurchaseEntranceHelper.trackPackageDetail(packageBean, traceData, isSendCard);

        PackageWebPayManager.getInstance().openPackageWebView(isSendCard, packageBean.getTargetUrl());

    }

    /**
     * 已登录时需要先进行家长验证，再跳转至targetUrl
     *
     * @return true: 判断targetUrl，并进行对应的业务操作 false:不进行操作
     */
    public static boolean openTargetUrl(VipPackageInfoBean packageBean, PurchaseTraceData traceData) {

        String targetUrl = packageBean.getTargetUrl();
        boolean isLogin = AccountManager.getUserData().isLogin();

        // Any non-empty URL returns true, even when a verification dialog is shown and later fails
        // or is cancelled; an empty or null URL returns false with no tracking.
        if (!TextUtils.isEmpty(targetUrl)) {

            // 未登录、从家长中心内入口进入或已通过家长验证时直接跳转，无需家长验证
            if (!isLogin || "家长中心内入口".equals(PurchaseEntranceHelper.getEntrance()) || ParentVerifyHelper.isVerified()) {
                jumpToTargetUrl(packageBean, traceData, false);
            } else {
                //埋点-家长验证
                com.ralbetec.jalnoren.membercenter.analysis.MemberCenterAnalysis.trackPackageAction(packageBean.getName(), "弹出家长验证弹窗");
                // Verification is asynchronous: only verifySuccessful goes on to the jump, while
                // failure and cancel only send their trace events.
                ParentVerifyHelper.showVerify(new IVerifyListener() {
                    @Override
                    public void verifyFailure(boolean isCancel) {
                        //埋点-购买页面点击进入H5，弹出家长验证，家长验证失败回调
                        if (traceData != null) traceData.sendVerifyErrorEvent();
                    }

                    @Override
                    public void verifySuccessful() {
                        //埋点-购买页面点击进入H5，弹出家长验证，家长验证成功回调
                        if (traceData != null) traceData.sendVerifySuccessEvent();
                        jumpToTargetUrl(packageBean, traceData, true);
                    }

                    @Override
                    public void verifyCancel() {
                        //埋点-购买页面点击进入H5，弹出家长验证，家长验证取消回调
                        if (traceData != null) traceData.sendVerifyCancelEvent();
                    }
                });
            }

            return true;
        }

        return false;
    }

    /**
     * 购买失败处理
     *
     * @param activity       activity
     * @param packageBean    packageBean
     * @param type           错误码
     * @param errorCodeBean  错误信息
     * @param payMethodData  payMethodData
     * @param traceData      traceData
     * @param ipMemberLister ipMemberLister
     */
    private static void handlePayFailure(final Activity activity, final VipPackageInfoBean packageBean, int type,
                                         BBPayFailInfo errorCodeBean, final PayMethodData payMethodData,
                                         final PurchaseTraceData traceData, final IPayResultMemberListener ipMemberLister) {

        // The message may be empty; the later tracking substitutes the fixed failure text when it
        // is.
        final String msg = errorCodeBean.getMsg();

        MemberCenterEventManager.getInstance().notifyPurchaseResult(2, msg, packageBean);

        //单独发送一个失败事件
        if (traceData != null)
            traceData.sendPurchaseErrorEvent(msg, errorCodeBean.getCouponsId(), errorCodeBean.getFinalPrice());

        // The result event and the trace event are sent before this readiness check, so they are
        // recorded even when no dialog can be shown.
        if (!PayBusinessHelper.isPayBusinessReady()) {
            return;
        }

        final IPayBusiness iPayBusiness = PayBusinessHelper.getPayBusiness();
        // Type 4 shows a style-7 dialog that can only be dismissed, type 5 reports at once with no
        // dialog, and every other type shows a style-1 dialog whose positive button retries.
        if (type == 4) {

            iPayBusiness.showPurchasesResultDialog(activity, 7, msg, false, new IPurchasesResultDialogListener() {

                @Override
                public void onPositiveAction(Dialog previousDialog) {
                    previousDialog.dismiss();
                }

                @Override
                public void onNegativeAction(Dialog previousDialog) {
                }


                // The positive button only dismisses the dialog; tracking happens here with the
                // message, or with the fixed failure text when the message is empty.
                @Override
                public void onDismiss() {

                    //埋点：购买结果弹窗
                    if (!TextUtils.isEmpty(msg)) {
                        com.ralbetec.jalnoren.membercenter.analysis.MemberCenterAnalysis.trackPurchaseResult(packageBean.getName(), msg);
                        com.ralbetec.jalnoren.membercenter.analysis.MemberCenterAnalysis.trackPurchaseFailure(packageBean.getName(), String.valueOf(packageBean.getPackageID()), msg);
                    } else {
                        com.ralbetec.jalnoren.membercenter.analysis.MemberCenterAnalysis.trackPurchaseResult(packageBean.getName(), "支付失败");
                        com.ralbetec.jalnoren.membercenter.analysis.MemberCenterAnalysis.trackPurchaseFailure(packageBean.getName(), String.valueOf(packageBean.getPackageID()), "支付失败");
                    }
                }
            });

        } else if (type == 5) {

            reportPayFailure(packageBean, msg);
            com.ralbetec.jalnoren.membercenter.analysis.MemberCenterAnalysis.trackPayFailureHandled();

        } else {

            // The flag starts true, so closing the dialog any way except the positive button
            // reports the failure.
            final AtomicBoolean isReportPayFailure = new AtomicBoolean(true);
            //弹出购买结果
            iPayBusiness.showPurchasesResultDialog(activity, 1, msg, false, new IPurchasesResultDialogListener() {

                @Override
                public void onPositiveAction(Dialog previousDialog) {

                    // The flag is cleared before dismiss so that onDismiss skips the failure
                    // report for a payment that is being retried.
                    isReportPayFailure.set(false);
                    // -1 replaces the best voucher id set in startPurchase, so the retry does not
                    // carry that voucher id.
                    payMethodData.setMBestUserVoucherID(-1);
                    // The retry uses the same listener, so its outcome goes through paySuccess,
                    // payCancel or payFailure again; a second failure opens a new dialog.
                    iPayBusiness.toPay(activity, payMethodData, ipMemberLister, "");
                    previousDialog.dismiss();
                }

                @Override
                public void onNegativeAction(Dialog previousDialog) {
                }

                @Override
                public void onDismiss() {
                    if (isReportPayFailure.get()) {
                        reportPayFailure(packageBean, msg);
                    }
                }
            });
        }

        //埋点
        com.ralbetec.jalnoren.membercenter.analysis.MemberCenterAnalysis.trackPayFailureHandled();

    }

    /**
     * 支付失败上报
     *
     * @param packageBean 购买的套餐bean
     * @param msg         失败信息
     */
    private static void reportPayFailure(VipPackageInfoBean packageBean, String msg) {

        //埋点，支付失败
        com.ralbetec.jalnoren.membercenter.analysis.MemberCenterAnalysis.trackPurchaseResult(packageBean.getName(), "支付失败");
        // The result event always uses the fixed failure text, while the failure event uses the
        // message when present; for example, an empty msg gives the fixed text for both.
        if (TextUtils.isEmpty(msg)) {
            com.ralbetec.jalnoren.membercenter.analysis.MemberCenterAnalysis.trackPurchaseFailure(packageBean.getName(), String.valueOf(packageBean.getPackageID()), "支付失败");
        } else {
            com.ralbetec.jalnoren.membercenter.analysis.MemberCenterAnalysis.trackPurchaseFailure(packageBean.getName(), String.valueOf(packageBean.getPackageID()), msg);
        }
    }

}
