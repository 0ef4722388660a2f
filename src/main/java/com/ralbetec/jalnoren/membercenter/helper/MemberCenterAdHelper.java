/*
 * Routes the member center's ad and promotion requests to one implementation stored by setAdImpl:
 * pay-success recommendations, ad web pages, the VIP activity entry, the VIP banner and
 * mini-program launches. Each method first offers the call to PatchProxy and returns a patched
 * result when one is supported; otherwise it forwards to the stored implementation if there is
 * one. With none set, void calls do nothing and the boolean methods return false, so the member
 * center runs without ads and without extra checks. The static field is read on every call, so
 * replacing the implementation takes effect at once.
 */
package com.ralbetec.jalnoren.membercenter.helper;

import android.app.Activity;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.membercenter.api.IMemberCenterAdInterface;
import com.ralbetec.jalnoren.membercenter.core.listeners.IWeMediaGetDataListener;

/**
 * @Description: 广告代理类
 */
public class MemberCenterAdHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until setAdImpl runs, and shared by every method in this class.
     */
    private static IMemberCenterAdInterface adImpl;

    // ============================== 广告相关 ==============================

    /**
     * @param impP  实现类
     */
    public static void setAdImpl(IMemberCenterAdInterface impP) {
        // Not routed through PatchProxy; MemberCenterInitHelper.setAdImpl calls this, and passing
        // null turns every ad call here into a no-op or a false result.
        adImpl = impP;
    }

    /**
     * 公众号图文列表
     */
    public static void loadPaySuccessRecommend(IWeMediaGetDataListener callBackP) {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{callBackP}, null, changeQuickRedirect, true, "a(IWeMediaGetDataListener)", new Class[]{IWeMediaGetDataListener.class}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }

        if (adImpl != null) {
            // callBackP is handed on only when an implementation exists; otherwise it is never
            // invoked, so a caller waiting on it gets no answer.
            adImpl.loadPaySuccessRecommend(callBackP);
        }
    }

    /**
     * 点击某一条公众号图文
     */
    public static void clickPaySuccessRecommend(String idP) {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{idP}, null, changeQuickRedirect, true, "a(String)", new Class[]{String.class}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }

        if (adImpl != null) {
            adImpl.clickPaySuccessRecommend(idP);
        }
    }

    /**
     * 公众号webview页面
     */
    public static void openAdWebView(String sourceP,
                                     String urlP, String titleP, String tagsP,
                                     String infoP,
                                     Boolean needLoginP,
                                     boolean isActivityP) {

        // The Boolean needLoginP goes into the argument array as it is, while isActivityP is boxed
        // as a Byte holding 1 or 0.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{sourceP, urlP, titleP, tagsP, infoP, needLoginP, new Byte(isActivityP ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a(String,String,String,String,String,Boolean,boolean)", new Class[]{String.class, String.class, String.class, String.class, String.class, Boolean.class, Boolean.TYPE}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }

        if (adImpl != null) {
            // All seven arguments are forwarded unchanged, including a null needLoginP or empty
            // strings.
            adImpl.openAdWebView(sourceP, urlP, titleP, tagsP, infoP, needLoginP, isActivityP);
        }
    }

    /**
     * 公众号webview页面
     */
    public static void openAdWebViewByUrl(String urlP, boolean isActivityP) {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{urlP, new Byte(isActivityP ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a(String,boolean)", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }

        openAdWebView("", urlP, "", "", "", Boolean.valueOf(isActivityP), false);
    }

    /**
     * 是否加载好了会员vip 活动广告
     *
     * @return 是否加载好了广告
     */
    public static boolean isVipActivityEntryLoaded() {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }

        // Short-circuit evaluation returns false without touching the implementation when none is
        // set, so false covers both "not loaded" and "no ad support".
        return adImpl != null && adImpl.isVipActivityEntryLoaded();
    }

    /**
     * 显示会员活动广告入口
     *
     * @param aActivityP 显示的activity页面
     * @param viewRootP  显示的ViewGroup
     */
    public static void showVipActivityEntry(Activity aActivityP, ViewGroup viewRootP) {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{aActivityP, viewRootP}, null, changeQuickRedirect, true, "a(Activity,ViewGroup)", new Class[]{Activity.class, ViewGroup.class}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }

        if (adImpl != null) {
            // The entry is shown only through the implementation; this class adds nothing to
            // viewRootP itself.
            adImpl.showVipActivityEntry(aActivityP, viewRootP);
        }
    }

    /**
     * 关闭广告条
     *
     * @param aActivityP 显示的activity页面
     */
    public static void closeVipActivityEntry(Activity aActivityP) {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{aActivityP}, null, changeQuickRedirect, true, "a(Activity)", new Class[]{Activity.class}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }

        if (adImpl != null) {
            // Closing is forwarded whether or not an entry was loaded or shown; the implementation
            // alone decides what that means.
            adImpl.closeVipActivityEntry(aActivityP);
        }
    }

    /**
     * 显示会员Banner广告
     *
     * @param aActivityP  显示的Activity页面
     * @param aListenerP  BANNER是否展示监听
     */
    public static void showVipBanner(Activity aActivityP, IMemberCenterAdInterface.IAdVipBannerLoadListener aListenerP) {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{aActivityP, aListenerP}, null, changeQuickRedirect, true, "a(Activity,IMemberCenterAdInterface$IAdVipBannerLoadListener)", new Class[]{Activity.class, IMemberCenterAdInterface.IAdVipBannerLoadListener.class}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }

        if (adImpl != null) {
            // aListenerP is never invoked when no implementation is set, so a caller waiting for
            // the banner load result hears nothing.
            adImpl.showVipBanner(aActivityP, aListenerP);
        }
    }

    /**
     * 关闭广告条
     *
     * @param aActivityP 显示的activity页面
     */
    public static void closeVipBanner(Activity aActivityP) {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{aActivityP}, null, changeQuickRedirect, true, "b(Activity)", new Class[]{Activity.class}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }

        // This closes the banner from showVipBanner and is separate from closeVipActivityEntry,
        // although both take only an Activity.
        if (adImpl != null) {
            adImpl.closeVipBanner(aActivityP);
        }
    }

    /**
     * Banner广告是否加载好了
     *
     * @return 是否加载好了广告
     */
    public static boolean isVipBannerLoad() {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }

        // Follows the same rule as isVipActivityEntryLoaded: false when no implementation is set,
        // otherwise whatever the implementation reports.
        return adImpl != null && adImpl.isVipBannerLoad();
    }

    /**
     * 显示支付成功推荐
     */
    public static void showPaySuccessRecommend() {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }

        if (adImpl != null) {
            // No view or callback is passed and nothing is returned, so the caller cannot learn
            // here whether a recommendation appeared.
            adImpl.showPaySuccessRecommend();
        }
    }

    /**
     * 打开小程序
     *
     * @param miniProgramTypeP  小程序打开类型
     * @param miniProgramAppIdP 小程序appid
     * @param miniProgramUrlP   小程序跳转路径
     * @return 是否跳转
     */
    public static boolean openMiniProgram(int miniProgramTypeP, String miniProgramAppIdP, String miniProgramUrlP) {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(miniProgramTypeP), miniProgramAppIdP, miniProgramUrlP}, null, changeQuickRedirect, true, "a(int,String,String)", new Class[]{Integer.TYPE, String.class, String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }

        if (adImpl != null) {
            // The implementation's answer is returned as it is; the false below is the result
            // whenever no implementation exists, which lets callers fall back.
            return adImpl.openMiniProgram(miniProgramTypeP, miniProgramAppIdP, miniProgramUrlP);
        }
        return false;
    }
}
