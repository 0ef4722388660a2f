/*
 * Decides whether the current user holds a subscription and reports the answer through a Consumer.
 * checkHasSubWithSynAccountDataLogic first refreshes account data if the app has gone to the
 * background since the last such check, then runs checkHasSub on either outcome. checkHasSub
 * answers false for non-members. When the pay business reports Huawei pay support, it reads the
 * cached user flags. Otherwise it trusts positive cached flags and asks the pay business's Alipay
 * query only when they are negative. The background flag is set only by the listener that init
 * registers, so without init the refresh never happens.
 */
package com.ralbetec.jalnoren.membercenter.api;

import androidx.core.util.Consumer;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.manager.ForegroundStateManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.business.pay.base.listener.IPayBusiness;
import com.ralbetec.jalnoren.membercenter.helper.PayInterfaceDelegate;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 账号管理模块，对部分中间逻辑的封装
 */
public class AccountSubCheckManager {

    private static final String TAG = "AccountSubCheckManager";

    /**
     * 用户是否进入过后台，进入过则下次检测前刷新用户信息
     */
    private static boolean isIntoBackground;

    /**
     * @param callback 检测是否订阅
     */
    public static void checkHasSub(Consumer<Boolean> callback){
        // isQryProduct defaults to true here.
        checkHasSub(callback,true);
    }

    /**
     * @param callback 检测是否订阅
     * @param isQryProduct 传给支付宝订阅查询的参数
     */
    public static void checkHasSub(Consumer<Boolean> callback ,boolean isQryProduct){
        // With no pay business, or (below) no user info, the callback gets false on the caller's
        // thread.
        if(!PayInterfaceDelegate.hasPayBusiness()){
            callback.accept(false);
            return;
        }
        IPayBusiness business = PayInterfaceDelegate.getPayBusiness();
        UserBean userInfo = (UserBean)AccountManager.getAccountData().getUserData().getUserInfo();
        if (null != userInfo){
            LogUtil.e(TAG, "用户订阅信息："+userInfo.getSubscribeType());
            LogUtil.e(TAG, "用户是否已经订阅："+userInfo.getIsSubscribe());
            // Membership is checked before the subscribe flags, so a non-member gets false even
            // when subscribeType or isSubscribe would count as subscribed.
            if (!AccountManager.getMemberData().isMembers()) {
                callback.accept(false);
                return;
            }
            if (business.getPayBusinessObtainExternal().isSupportHuaweiPay()){
                // Example: subscribeType 5 with isSubscribe 0 gives false in this branch, while
                // the other branch counts it as subscribed.
                boolean hasSub = userInfo.getSubscribeType()== 2 || userInfo.getIsSubscribe()== 1;
                // The answer is posted to the UI thread, and an exception thrown by the callback
                // is caught and printed instead of propagating.
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            callback.accept(hasSub);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }else {
                boolean isSubscribed = userInfo.getSubscribeType() == 5 || userInfo.getIsSubscribe() == 1;
                LogUtil.e(TAG, "用户信息是否已经是订阅状态："+ isSubscribed);
                // A positive cached answer skips the remote query and is delivered on the calling
                // thread, not posted.
                if (isSubscribed) {
                    try {
                        callback.accept(true);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return;
                }
                // The query is made with the current activity and its answer is reposted to the UI
                // thread; unlike the Huawei branch, an exception from the callback is not caught
                // here.
                business.queryAliPaySubscribe(BBHelper.getCurActivity(), new androidx.core.util.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isSubscribed) {
                        HandlerUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.e(TAG, "是否有阿里的订阅信息："+String.valueOf(isSubscribed));
                                callback.accept(isSubscribed);
                            }
                        });
                    }
                }, isQryProduct);
            }
        } else {
            callback.accept(false);
        }
    }

    /**
     * 检测是否订阅，集成刷新用户信息逻辑
     * @param callback 检测结果回调
     */
    public static void checkHasSubWithSynAccountDataLogic(Consumer<Boolean> callback){
        // The flag is cleared before the sync starts, so a second call while the sync is pending
        // checks without refreshing again.
        if(isIntoBackground){
            isIntoBackground = false;
            // Success and failure both end in checkHasSub, so the callback runs in either case
            // once the sync completes; after a failure the check uses whatever user info is
            // already cached.
            AccountManager.getAccountCore().synAccountData(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    LogUtil.e(TAG, "刷新用户信息成功");
                    checkHasSub(callback);
                    return null;
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    LogUtil.e(TAG, "刷新用户信息失败");
                    checkHasSub(callback);
                    return null;
                }
            });
        }else{
            checkHasSub(callback);
        }
    }

    /**
     * 初始化，配置一些回调方法
     */
    public static void init(){
        ForegroundStateManager.getInstance().addForegroundStateChangeListener(new ForegroundStateManager.ForegroundStateChangeListener() {
            @Override
            public void onProcessForegroundStateChange(boolean foreground) {
            }

            @Override
            public void onAppForegroundStateChange(boolean foreground) {
                // Only app-level changes set the flag, and returning to the foreground does not
                // clear it; only the next checkHasSubWithSynAccountDataLogic call clears it.
                if (!foreground) {
                    isIntoBackground = true;
                }
                LogUtil.e(TAG, "是否进入后台：" + !foreground);
            }
        });
    }
}
