/*
 * Detects whether a payment succeeded while the package web page was open, and reports it to
 * UserGroupPackageManager when that page returns. openPackageWebView registers a pay listener and
 * sets the open flag. The listener's paySuccess marks the payment only while that flag is set.
 * onH5Return then reports the success, resets both flags and unregisters the listener. The flags
 * and listener live on the singleton, so calls must follow that order for a result to be
 * attributed.
 */
package com.ralbetec.jalnoren.membercenter.core.manager;

import com.ralbetec.jalnoren.business.pay.base.bean.BBPayFailInfo;
import com.ralbetec.jalnoren.business.pay.base.bean.BBPayOrderInfo;
import com.ralbetec.jalnoren.business.pay.base.bean.PayMethodData;
import com.ralbetec.jalnoren.business.pay.base.core.PayManager;
import com.ralbetec.jalnoren.business.pay.base.listener.payresult.IBasePayResultListener;
import com.ralbetec.jalnoren.membercenter.helper.PageJumpDelegate;

public class PackageWebPayManager {

    private static PackageWebPayManager instance;
    //是否打开过套餐WebView
    private boolean isOpenPackageWebView;
    //套餐WebView里是否支付成功
    private boolean isPayInPackageWebView;

    private IBasePayResultListener payResultListener;

    /**
     * Without a pay business nothing is registered, so no success can be recorded for this visit.
     */
    private void registerPayListener() {
        if(PayManager.getPayBusiness() == null) {
            return;
        }
        // The listener is built once and kept until finishH5Pay drops it.
        if(payResultListener == null) {
            UserGroupPackageManager.logInfo("new IBasePayResultListener()");
            payResultListener = new IBasePayResultListener() {
                @Override
                public void payCancel(boolean defualtCancelHandler, PayMethodData curPayMethodData) {
                    UserGroupPackageManager.logInfo("payCancel");
                }

                @Override
                public void payClose() {
                    UserGroupPackageManager.logInfo("payClose");
                }

                @Override
                public void payFailure(int errorCode, BBPayFailInfo bbPayFailInfo, PayMethodData curPayMethodData) {
                    UserGroupPackageManager.logInfo("payFailure");
                }

                @Override
                public void paySuccess(BBPayOrderInfo bbPayOrderInfo) {
                    UserGroupPackageManager.logInfo("paySuccess");
                    //如果打开过套餐WebView并且支付成功，判定支付是在套餐WebView里面发生的
                    if(isOpenPackageWebView) {
                        isPayInPackageWebView = true;
                        UserGroupPackageManager.logInfo("设置isPayInPackageWebView = true;");
                    }
                }
            };
        }
        PayManager.getPayBusiness().addPayResult(payResultListener);
        UserGroupPackageManager.logInfo("addPayResult");
    }

    public static PackageWebPayManager getInstance() {
        if(instance == null) {
            instance = new PackageWebPayManager();
        }
        return instance;
    }

    public void openPackageWebView(boolean isInner, String url) {
        registerPayListener();
        //进入WebView
        isOpenPackageWebView = isInner;
        UserGroupPackageManager.logInfo("curIsOpenPackageWebView:" + isOpenPackageWebView);
        PageJumpDelegate.openWebView(true, url, 9050);
    }

    public void onH5Return() {
        if(isOpenPackageWebView) {
            finishH5Pay();
        }
    }

    private void finishH5Pay() {
        UserGroupPackageManager.logInfo("跳转H5结束 isPayInPackageWebView = " + isPayInPackageWebView);
        //WebView支付了，再set一下套餐支付成功
        if(isPayInPackageWebView) {
            UserGroupPackageManager.logInfo("post paySuccessInH5");
            UserGroupPackageManager.getInstance().onH5PaySuccess();
        }
        UserGroupPackageManager.logInfo("rest openH5 Data");
        //重置H5数据
        isOpenPackageWebView = false;
        isPayInPackageWebView = false;
        // If the pay business is gone, the listener is neither removed nor cleared and is reused
        // by the next registration.
        if(PayManager.getPayBusiness() == null) {
            return;
        }
        PayManager.getPayBusiness().removePayResult(payResultListener);
        payResultListener = null;
    }
}
