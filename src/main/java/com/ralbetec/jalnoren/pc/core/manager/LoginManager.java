/*
 * Starts an account login through AccountManager's builder and attaches analytics labels that
 * record where the login came from. loginToStyle picks the style from the caller's type constant
 * and wraps the caller's listener in a forwarder that checks for null. It builds a
 * LoginAnalyticsBean from getEntranceName and getStatisticalName only when the statistical name is
 * not empty. entranceName is shared static state: it is set to WELCOME_PAGE when the class loads
 * and replaced by setEntranceName, so the label recorded depends on the last call made before
 * login. isLogin, getUserPhone and isLoginAndTip read AccountManager's user data.
 */
package com.ralbetec.jalnoren.pc.core.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.base.bean.LoginAnalyticsBean;
import com.ralbetec.jalnoren.account.base.interfaces.ILoginListener;
import com.ralbetec.jalnoren.utils.ToastUtil;

public class LoginManager {
    /**
     * Public, static and mutable, so every caller shares one value and the last setEntranceName
     * call wins.
     */
    public static String entranceName;//入口名称
    public static final String WELCOME_PAGE = "欢迎页面";
    public static final String REST_PAGE = "休息页面";
    public static final int EYEREST_TYPE = 1;//护眼休息
    public static final int MYACCOUNT_TYPE = 2;//我的账号
    public static final int LEARNINGREPORT_TYPE = 3;//学习日志
    public static final int MINIPROGRAM_TYPE = 4;//入口
    public static final int BABY_CLASS_TYPE = 5;//成长中心
    public static final int LITE_VERSION_HOMEPAGE_TYPE = 6;//首页
    public static final int REMIND_LOGIN_TYPE = 7;//提醒登录
    public static final int MEMBER_LOGIN_TYPE = 8;//点击会员登录
    public static final int APPLY_REFUND_TYPE = 9;//申请退款

    static {
        setEntranceName(WELCOME_PAGE);
    }

    /**
     * 获取入口name
     */
    public static String getEntranceName(int from) {
        switch (from) {
            // Both remind-login and member-login return a fixed label, whatever entranceName
            // currently holds.
            case REMIND_LOGIN_TYPE:
            case MEMBER_LOGIN_TYPE:
                return "会员详情页面";
            default:
                return entranceName;
        }
    }

    /**
     * 包装登录回调，转发给传入的监听
     */
    public static ILoginListener getLoginListener(ILoginListener listener, int fromId) {
        ILoginListener finalListener = listener;
        // Forwards each of the five callbacks only when a listener was given, so passing null is
        // allowed and the events are simply dropped.
        return new ILoginListener() {
            @Override
            public void onStart() {
                if (finalListener != null) {
                    finalListener.onStart();
                }
            }

            @Override
            public void onChangeConfig(int selection, boolean isChecked) {
                if (finalListener != null) {
                    finalListener.onChangeConfig(selection, isChecked);
                }
            }

            @Override
            public void cancel() {
                if (finalListener != null) {
                    finalListener.cancel();
                }
            }

            @Override
            public void success() {
                if (finalListener != null) {
                    finalListener.success();
                }
            }

            @Override
            public void onEnd() {
                if (finalListener != null) {
                    finalListener.onEnd();
                }
            }
        };
    }

    public static void setEntranceName(String entranceName) {
        LoginManager.entranceName = entranceName;
    }

    public static boolean isLogin() {
        return AccountManager.getUserData().isLogin();
    }

    public static String getUserPhone() {
        return AccountManager.getUserData().getPhone();
    }

    public static void login(Activity activity, int fromId) {
        loginToStyle(activity, fromId, null);
    }

    public static void login(Activity activity, int fromId, ILoginListener listener) {
        loginToStyle(activity, fromId, listener);
    }

    /**
     * 默认弹出登录框，2：拉起登录页
     */
    public static void loginToStyle(Activity activity, int fromId, ILoginListener listener) {
        // Style 1 is the default popup; only MEMBER_LOGIN_TYPE switches to style 2. For example,
        // fromId 8 gives style 2, the description "点击登录" and the entrance "会员详情页面".
        int style = 1;
        switch (fromId) {
            case MEMBER_LOGIN_TYPE:
                style = 2;
                break;
        }
        String descript = getStatisticalName(fromId);
        // Ids with no description, such as APPLY_REFUND_TYPE or an unknown number, send a null
        // analytics bean.
        LoginAnalyticsBean bean = !TextUtils.isEmpty(descript) ? new LoginAnalyticsBean(getEntranceName(fromId), descript) : null;
        AccountManager.login().setStyle(style).setListener(getLoginListener(listener, fromId)).setAnalytics(bean).start(activity);
    }

    /**
     * 获取统计名称
     */
    public static String getStatisticalName(int id) {
        // Returns an empty string for any id not listed below, which is what makes loginToStyle
        // skip the analytics bean.
        String descript = "";
        switch (id) {
            case EYEREST_TYPE:
                descript = "护眼休息";
                break;
            case MYACCOUNT_TYPE:
                descript = "我的帐号";
                break;
            case LEARNINGREPORT_TYPE:
                descript = "学习日志";
                break;
            case MINIPROGRAM_TYPE:
                descript = "入口";
                break;
            case BABY_CLASS_TYPE:
                descript = "成长中心";
                break;
            case LITE_VERSION_HOMEPAGE_TYPE:
                descript = "首页";
                break;
            case MEMBER_LOGIN_TYPE:
                descript = "点击登录";
                break;
            case REMIND_LOGIN_TYPE:
                descript = "提醒登录";
                break;
        }
        return descript;
    }

    /**
     * 是否登录并且提示
     */
    public static boolean isLoginAndTip() {
        // Shows the short toast only when the user is not logged in; a logged-in user gets true
        // with no message.
        if (!AccountManager.getUserData().isLogin()) {
            ToastUtil.showToastShort("请先登录");
            return false;
        }
        return true;
    }
}
