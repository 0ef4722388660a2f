/*
 * Navigation hooks the member center calls on the host to reach verification, redemption, mall and
 * web pages; each implementation decides how these screens open.
 */
package com.ralbetec.jalnoren.membercenter.api;

import android.app.Activity;

import com.ralbetec.jalnoren.membercenter.core.listeners.IVerifyListener;

/**
 * 跳转页面
 */
public interface IMemberCenterPageJump {

    /**
     * 显示验证页面
     * @param listener 校验成功回调
     */
    void showVerify(IVerifyListener listener);

    /**
     * 跳转到兑换VIP
     */
    void toRedeemVipActivity(Activity activity);

    /**
     * 跳转到兑换优惠券
     */
    void toRedeemCouponActivity(Activity activity);

    /**
     * 跳转商城
     */
    void gotoWonderfulMallActivity(String id);

    /**
     * 打开webview
     */
    void toOpenWebView(boolean isShare, String pageJumpUrl, int readStime);

    /**
     * 是否可以跳过校验
     */
    default boolean isAvoidVerify(){
        // With this default, verification is not skipped unless an implementation overrides it.
        return false;
    }

}
