/*
 * Forwards member-center page navigation, the redeem verification dialog and the avoid-verify flag
 * to a host-provided IMemberCenterPageJump held in one static field. Until setPageJump supplies a
 * non-null implementation, every navigation call does nothing and isAvoidVerify returns false.
 */
package com.ralbetec.jalnoren.membercenter.helper;

import android.app.Activity;

import com.ralbetec.jalnoren.membercenter.api.IMemberCenterPageJump;
import com.ralbetec.jalnoren.membercenter.core.listeners.IVerifyListener;

public class PageJumpDelegate {

    /**
     * Host navigation implementation shared by all callers; null until setPageJump is called.
     */
    private static IMemberCenterPageJump pageJump;

    /**
     * 设置页面跳转方法拦截类
     *
     * @param pageJump 页面跳转实现类
     */
    public static void setPageJump(IMemberCenterPageJump pageJump) {
        PageJumpDelegate.pageJump = pageJump;
    }

    /**
     * 打开VIP兑换页
     */
    public static void openRedeemVipPage(Activity activity) {
        if (pageJump == null) {
            return;
        }
        pageJump.toRedeemVipActivity(activity);
    }

    /**
     * 打开兑换券页
     */
    public static void openRedeemCouponPage(Activity activity) {
        if (pageJump == null) {
            return;
        }
        pageJump.toRedeemCouponActivity(activity);
    }

    /**
     * 弹出兑换验证弹窗
     */
    public static void showVerify(IVerifyListener listener) {
        if (pageJump == null) {
            return;
        }
        // Without a host the dialog is not shown and the listener is never called back.
        pageJump.showVerify(listener);
    }

    /**
     * 弹出webView
     */
    public static void openWebView(boolean needParams, String urlStr, int source) {
        if (pageJump == null) {
            return;
        }
        pageJump.toOpenWebView(needParams, urlStr, source);
    }

    /**
     * 是否免验证
     */
    public static boolean isAvoidVerify() {
        if (pageJump == null) {
            // Defaults to false, so verification is treated as required when no host is set.
            return false;
        }
        return pageJump.isAvoidVerify();
    }

    /**
     * 打开精彩商城页面
     */
    public static void openWonderfulMall(String url) {
        if (pageJump == null) {
            return;
        }
        pageJump.gotoWonderfulMallActivity(url);
    }
}
