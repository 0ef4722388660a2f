/*
 * Forwards customer-service calls from the member center to one implementation registered through
 * setCustomServiceImpl and held in a static field that all methods share. Each forwarding method
 * first lets PatchProxy return a patched result, then reads the field once into a local. While no
 * implementation is set, it does nothing or returns false or 0. Calls made before registration are
 * dropped, not queued.
 */
package com.ralbetec.jalnoren.membercenter.helper;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.membercenter.api.IMemberCenterCustomServiceInterface;

/**
 * @Description: 客服代理类
 */
public class CustomServiceHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until setCustomServiceImpl runs; it can be replaced, or cleared by passing null, at any
     * time, and each call uses whatever is set at that moment.
     */
    private static IMemberCenterCustomServiceInterface customServiceImpl;

    /**
     * 初始化客服
     */
    public static void initCustomService() {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }

        // Copying the field to a local means the null check and the call see the same object even
        // if setCustomServiceImpl runs in between.
        IMemberCenterCustomServiceInterface impP = customServiceImpl;
        if (impP == null) {
            return;
        }
        impP.init();
    }

    /**
     * 获取客服状态
     *
     * @return bool true 启用 false 关闭
     */
    public static boolean isCustomServiceOpen() {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }

        IMemberCenterCustomServiceInterface impP = customServiceImpl;
        if (impP == null) {
            // With no implementation registered, the service is reported as closed.
            return false;
        }

        return impP.isCustomServiceOpen();
    }

    /**
     * 获取客服未读消息数量
     *
     * @return 未读消息数量
     */
    public static int getUserUnreadCount() {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }

        IMemberCenterCustomServiceInterface impP = customServiceImpl;
        if (impP == null) {
            // Zero unread messages is reported while no implementation is registered, so a badge
            // built from this shows nothing.
            return 0;
        }

        return impP.getUserUnreadCount();
    }

    /**
     * 同步客服数据
     */
    public static void syncUnreadCount() {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }

        IMemberCenterCustomServiceInterface impP = customServiceImpl;
        if (impP == null) {
            return;
        }
        impP.synUnreadCount();
    }

    /**
     * 设置未读消息
     */
    public static void setUserUnreadCount(int userUnreadCountP) {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(userUnreadCountP)}, null, changeQuickRedirect, true, "a(int)", new Class[]{Integer.TYPE}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }

        IMemberCenterCustomServiceInterface impP = customServiceImpl;
        if (impP == null) {
            return;
        }
        // The count is passed on unchecked, so negative or zero values reach the implementation as
        // they are.
        impP.setUserUnreadCount(userUnreadCountP);
    }

    /**
     * 显示客服页面
     *
     * @param aActivityP 显示的activity页面
     */
    public static void showCustomServicePage(Activity aActivityP) {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{aActivityP}, null, changeQuickRedirect, true, "a(Activity)", new Class[]{Activity.class}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }

        IMemberCenterCustomServiceInterface impP = customServiceImpl;
        if (impP == null) {
            return;
        }
        // The activity is passed through as given, including null.
        impP.showCustomServicePage(aActivityP);
    }

    /**
     * 客服实现类
     */
    public static void setCustomServiceImpl(IMemberCenterCustomServiceInterface impP) {
        // Not routed through PatchProxy, so a patch cannot intercept registration;
        // MemberCenterInitHelper.setCustomServiceImpl calls this.
        customServiceImpl = impP;
    }
}
