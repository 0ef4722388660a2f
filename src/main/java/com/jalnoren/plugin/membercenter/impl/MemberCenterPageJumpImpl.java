/*
 * Routes the member-center module's navigation and password-verification requests to the host
 * app's activities. The mall, activity-page and redeem jumps forward to host launchers. Where the
 * caller supplies no activity, the current one is taken from BBHelper or App. showVerify wraps the
 * module's listener in the host's VerifyListener and passes each outcome through to it.
 */
package com.jalnoren.plugin.membercenter.impl;

import android.app.Activity;

import com.jalnoren.activity.CommonActivePageActivity;
import com.jalnoren.activity.WonderfulMallActivity;
import com.jalnoren.app.App;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.plugin.membercenter.activity.RedeemCodeWebViewActivity;
import com.jalnoren.plugins.pao.VerifyPao;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.membercenter.api.IMemberCenterPageJump;
import com.ralbetec.jalnoren.membercenter.core.listeners.IVerifyListener;

/**
 * 描述：页面跳转相关的接口实现类
 */
public class MemberCenterPageJumpImpl implements IMemberCenterPageJump {
    /**
     * 功能：跳转商城页面
     */
    @Override
    public void gotoWonderfulMallActivity(String url) {
        // The true flag and the current activity from BBHelper are fixed here, so callers only
        // choose the URL.
        WonderfulMallActivity.toActivity(url, true, BBHelper.getCurActivity());
    }

    /**
     * 功能：触发密码验证弹窗
     *
     * @param verifyListener 验证的结果回调
     */
    @Override
    public void showVerify(final IVerifyListener verifyListener) {
        // Each callback checks for null, so a null listener still shows the dialog and simply
        // ignores its outcome.
        VerifyPao.showVerify(1, 273, "", new VerifyListener() {
            @Override
            public void verifySuccessful() {
                if (verifyListener != null) {
                    verifyListener.verifySuccessful();
                }
            }

            @Override
            public void verifyFailure(boolean isGameFail) {
                if (verifyListener != null) {
                    verifyListener.verifyFailure(isGameFail);
                }
            }

            @Override
            public void verifyCancel() {
                if (verifyListener != null) {
                    verifyListener.verifyCancel();
                }
            }
        });
    }

    /**
     * 功能：打开活动页面
     *
     * @param url         跳转的URL
     */
    @Override
    public void toOpenWebView(boolean isSchemeTag, String url, int cancelId) {
        // The activity comes from App's current activity, not from BBHelper as in
        // gotoWonderfulMallActivity.
        CommonActivePageActivity.toActivity(isSchemeTag, App.get().getCurAct(), url, cancelId);
    }

    @Override
    public void toRedeemCouponActivity(Activity act) {
        RedeemCodeWebViewActivity.startRedeemCouponActivity(act);
    }

    @Override
    public void toRedeemVipActivity(Activity act) {
        // Empty params leave the VIP URL unchanged, and false skips adding the push flag.
        RedeemCodeWebViewActivity.startRedeemVipActivity(act, "", false);
    }
}
