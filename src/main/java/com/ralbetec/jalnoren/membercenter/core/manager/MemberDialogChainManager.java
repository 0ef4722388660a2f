/*
 * Queues the member center's dialog chains for entering, exiting, payment success and payment
 * cancel, each a SingleChainEventManager bound to the activity given to setActivity and filled
 * through MemberCenterChainEventHelper. Callers set the activity, source id and flags before
 * starting any chain. The enter and pay-success chains are built once and then reused, the exit
 * chain is reused but gets a new callback on each call, and the cancel chain is rebuilt on every
 * call. resumeAll passes resume on to every live chain. release destroys all of them, clears the
 * state and drops the singleton, so the next getInstance starts fresh.
 */
package com.ralbetec.jalnoren.membercenter.core.manager;

import android.app.Activity;

import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.chainevent.ChainEvent;
import com.ralbetec.jalnoren.base.chainevent.ChainEventInterceptor;
import com.ralbetec.jalnoren.base.chainevent.IChainEventCallback;
import com.ralbetec.jalnoren.base.chainevent.SingleChainEventManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.OperationRecommendBean;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.OperationRecommendSDKManager;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces.IDialogListener;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.util.BusinessUtil;
import com.ralbetec.jalnoren.business.pay.base.bean.PayMethodData;
import com.ralbetec.jalnoren.business.pay.base.listener.payresult.IPayResultMemberListener;
import com.ralbetec.jalnoren.membercenter.analysis.MemberAnalytics;
import com.ralbetec.jalnoren.membercenter.api.MemberCenterChainEventHelper;
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterDelegate;
import com.ralbetec.jalnoren.membercenter.helper.PayActionDelegate;

/**
 * Description：会员中心弹窗队列控制：
 * 1. 支付成功
 * 2. 进入/退出会员中心引导弹窗
 * 3. 支付取消
 */
public class MemberDialogChainManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object;
     * release sets it back to null.
     */
    private static volatile MemberDialogChainManager instance;

    private SingleChainEventManager enterChainManager;
    private SingleChainEventManager exitChainManager;
    private SingleChainEventManager paySuccessChainManager;
    private SingleChainEventManager payCancelChainManager;
    /**
     * Package-private because PurchasesResultListener reads it to restart payment;
     * enterMemberCenter and tryExitMemberCenter compare callers against it by reference.
     */
    Activity activity;
    private String sourceId;

    private String pageName;

    /**
     * Together with isReadyToEnter this decides shouldEnterMemberCenter; release resets both to
     * false.
     */
    private boolean isPaySuccessFlow = false;
    private boolean isReadyToEnter = false;

    private MemberDialogChainManager() {

    }


    public static MemberDialogChainManager getInstance() {
        // The first check skips locking once built; the second, inside the lock, stops two threads
        // from each creating one.
        if (instance == null) {
            synchronized (MemberDialogChainManager.class) {
                if (instance == null) {
                    instance = new MemberDialogChainManager();
                }
            }
        }
        return instance;
    }

    /**
     * Package-private so the interceptor and listener log under the same tag; nothing is written
     * outside debug builds.
     */
    final void logDebug(String msg) {
        if (BBHelper.isDebug()) {
            LogUtil.d("MemberDialogChainManager_TAG", msg);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setSourceId(String vipSource) {
        this.sourceId = vipSource;
    }

    public void setReadyToEnter(boolean readyToEnter) {
        isReadyToEnter = readyToEnter;
    }

    /**
     * 取消支付时的调用链
     */
    public void startPayCancel(boolean isPaySuccess, PayMethodData payMethodData,
                               IPayResultMemberListener mListener, VipPackageInfoBean packageInfo) {

        // A new cancel chain is built for each cancel, so any earlier one is destroyed first and
        // does not keep running with old payment data.
        if (payCancelChainManager != null) {
            payCancelChainManager.destroy();
            payCancelChainManager = null;
        }

        payCancelChainManager = new SingleChainEventManager("支付取消", new IChainEventCallback() {
            @Override
            public void onResult(boolean resume, boolean result, ChainEvent chainEvent) {
                logDebug("取消支付调用链 onResult result = " + result);
                // Only a false result reports the cancel, twice, with the package name and id;
                // packageInfo must be non-null by the time this runs.
                if (!result) {
                    MemberAnalytics.reportPayCancel(packageInfo.getName(), "用户取消");
                    MemberAnalytics.reportPayCancelDetail(packageInfo.getName(), String.valueOf(packageInfo.getPackageID()),
                            "用户取消支付");
                }
            }

        });
        // The order is bind, then the helper's shared cancel steps, then this call's
        // PayResultInterceptor, then start.
        payCancelChainManager.bindActivity(activity);
        MemberCenterChainEventHelper.addPayCancel(payCancelChainManager);

        payCancelChainManager.addInterceptor(new PayResultInterceptor(this, isPaySuccess,
                payMethodData, mListener));
        payCancelChainManager.startEvent();
    }

    /**
     * 发起退出会员中心调用链
     */
    public boolean tryExitMemberCenter(Activity activity, String from, final Runnable callback) {
        // Only the registered activity may run the exit chain; any other runs callback at once and
        // gets false, so its exit is not delayed.
        if (activity != this.activity) {
            callback.run();
            return false;
        }

        // Built once and reused for every exit until release.
        if (exitChainManager == null) {
            exitChainManager = new SingleChainEventManager("退出会员中心");
            exitChainManager.bindActivity(this.activity);
            MemberCenterChainEventHelper.addExitMemberCenter("退出会员中心", exitChainManager);
        }

        // Replaced on each call so it captures this call's callback and from; when the member
        // dialog guide succeeded, none of the exit steps run.
        exitChainManager.setCallback(new IChainEventCallback() {
            @Override
            public void onResult(boolean resume, boolean result, ChainEvent chainEvent) {
                // 会员弹窗引导成功时不退出
                if (!MemberCenterChainEventHelper.isMemberDialogGuideSuccess(chainEvent)) {
                    callback.run();
                    /*------重置用户分群折扣管理类---------------*/
                    UserGroupDiscountManager.getInstance().reset();
                    //回调至游戏内
                    MemberCenterDelegate.gameCallback(from, "close");
                }
            }
        });
        exitChainManager.startEvent();
        // True means the exit now waits for the chain's callback instead of happening at once.
        return true;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void enterMemberCenter(Activity activity) {

        // Calls from any other activity are ignored without starting anything.
        if (activity != this.activity) {
            return;
        }

        //确保进入会员中心的调用链只启动一次
        if (enterChainManager == null) {
            // Because release nulls this field, a later session can build and start the enter
            // chain again.
            enterChainManager = new SingleChainEventManager("进入会员中心");
            enterChainManager.bindActivity(this.activity);
            MemberCenterChainEventHelper.addEnterMemberCenter("进入会员中心", enterChainManager);
            enterChainManager.startEvent();
        }
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPaySuccessFlow(boolean paySuccessFlow) {
        isPaySuccessFlow = paySuccessFlow;
    }

    /**
     * Pay-success step with priority 400 that asks the operation recommend SDK for the
     * rec_ad_vip_buy ad under the current source id.
     */
    private final ChainEventInterceptor paySuccessInterceptor = new ChainEventInterceptor() {
        @Override
        public String getDesc() {
            return "运营推荐-会员中心支付成功";
        }

        @Override
        public int getPriority() {
            return 400;
        }

        @Override
        public boolean onInterceptChainEvent(boolean resume, final ChainEvent event) {
            boolean hit = OperationRecommendSDKManager.getInstance().showRecommendAd(event.getActivity(),
                    "rec_ad_vip_buy",
                    getSourceId(), new IDialogListener() {
                        @Override
                        public void show(OperationRecommendBean data) {
                            // The URL event is reported only when the recommendation opens a URL.
                            if (BusinessUtil.isOpenUrlAction(data.getOpenType())) {
                                PayActionDelegate.reportUrlEvent(data.getOpenUrl(),
                                        "运营推荐位-vip支付成功");
                            }
                        }

                        @Override
                        public void close(boolean isAutoClose) {
                            // An automatic close moves the chain on right away; a close by the
                            // user goes through dispatchWhenResume instead.
                            if (isAutoClose) {
                                event.dispatch(getDesc());
                            } else {
                                event.dispatchWhenResume(getDesc());
                            }
                        }

                        @Override
                        public void showError() {
                            // A failed show also dispatches, so a display error still moves the
                            // chain on.
                            event.dispatch(getDesc());
                        }
                    });
            // The SDK's hit value is returned as is, telling the chain whether this step showed a
            // dialog.
            if (hit) {
                return true;
            }
            return false;
        }
    };


    public String getPageName() {
        return pageName;
    }

    /**
     * Every chain is destroyed and nulled, and the flags and activity are cleared; sourceId and
     * pageName are left on this object, but since instance is dropped the next getInstance returns
     * a new, empty one.
     */
    public void release() {
        if (enterChainManager != null) {
            enterChainManager.destroy();
            enterChainManager = null;
        }
        if (exitChainManager != null) {
            exitChainManager.destroy();
            exitChainManager = null;
        }
        if (paySuccessChainManager != null) {
            paySuccessChainManager.destroy();
            paySuccessChainManager = null;
        }
        if (payCancelChainManager != null) {
            payCancelChainManager.destroy();
            payCancelChainManager = null;
        }
        activity = null;
        isPaySuccessFlow = false;
        isReadyToEnter = false;
        instance = null;
    }


    /**
     * Chains not yet built are skipped.
     */
    public void resumeAll() {
        if (enterChainManager != null) {
            enterChainManager.resume();
        }
        if (exitChainManager != null) {
            exitChainManager.resume();
        }
        if (paySuccessChainManager != null) {
            paySuccessChainManager.resume();
        }
        if (payCancelChainManager != null) {
            payCancelChainManager.resume();
        }
    }

    /**
     * 进入会员中心
     */
    public boolean shouldEnterMemberCenter() {
        // Outside the pay-success flow the expire dialog shows whenever canShow allows. Inside it,
        // isReadyToEnter is consumed: after setReadyToEnter(true) the first call may show the
        // dialog, and a second call returns false. The method returns true only when it showed the
        // dialog.
        if (isPaySuccessFlow) {
            if (isReadyToEnter) {
                isReadyToEnter = false;
                if (MemberExpireManager.getInstance().canShow("进入会员中心")) {
                    // Shows on BBHelper's current activity, not on the stored activity field.
                    MemberExpireManager.getInstance().showDialog("进入会员中心",
                            BBHelper.getCurActivity(), null);
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            if (MemberExpireManager.getInstance().canShow("进入会员中心")) {
                MemberExpireManager.getInstance().showDialog("进入会员中心",
                        BBHelper.getCurActivity(), null);
            } else {
                return false;
            }
        }
        return true;
    }


    public void startPaySuccess() {
        // The helper's success steps and the ad interceptor are added only when the chain is
        // built, so later calls just start the existing chain again.
        if (paySuccessChainManager == null) {
            paySuccessChainManager = new SingleChainEventManager("支付成功");
            paySuccessChainManager.bindActivity(activity);
            MemberCenterChainEventHelper.addPaySuccess(paySuccessChainManager);
            paySuccessChainManager.addInterceptor(paySuccessInterceptor);
        }
        paySuccessChainManager.startEvent();
    }


}
