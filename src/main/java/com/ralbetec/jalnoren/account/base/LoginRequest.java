package com.ralbetec.jalnoren.account.base;

import android.app.Activity;

import com.ralbetec.jalnoren.account.base.bean.LoginAnalyticsBean;
import com.ralbetec.jalnoren.account.base.interfaces.ILoginListener;

/**
 * One login asked for: style 1 parent-center look, 2 member look. start shows the login dialogs
 * of the account UI; an already logged-in account succeeds at once.
 */
public class LoginRequest {
    private int style = 1;
    private ILoginListener listener;
    private LoginAnalyticsBean analytics;
    private boolean showTitleLayout;
    private String qrWchatPages;
    private String qrWchatScene;

    public LoginRequest setStyle(int style) {
        this.style = style;
        return this;
    }

    public LoginRequest setListener(ILoginListener listener) {
        this.listener = listener;
        return this;
    }

    public LoginRequest setAnalytics(LoginAnalyticsBean analytics) {
        this.analytics = analytics;
        return this;
    }

    /** The dialogs show their title bar (a web page asked for the login). */
    public LoginRequest setShowTitleLayout(boolean showTitleLayout) {
        this.showTitleLayout = showTitleLayout;
        return this;
    }

    /** Page and scene the WeChat QR code leads to after the scan. */
    public LoginRequest setQrWchat(String pages, String scene) {
        this.qrWchatPages = pages;
        this.qrWchatScene = scene;
        return this;
    }

    /** Scene the WeChat QR code leads to after the scan (the default page). */
    public LoginRequest setQrWchatScene(String scene) {
        this.qrWchatScene = scene;
        return this;
    }

    public boolean isShowTitleLayout() {
        return showTitleLayout;
    }

    public String getQrWchatPages() {
        return qrWchatPages;
    }

    public String getQrWchatScene() {
        return qrWchatScene;
    }

    public int getStyle() {
        return style;
    }

    public ILoginListener getListener() {
        return listener;
    }

    public LoginAnalyticsBean getAnalytics() {
        return analytics;
    }

    public void start(Activity activity) {
        ILoginListener l = listener;
        if (AccountStore.INSTANCE.isLogin()) {
            if (l != null) {
                l.success();
                l.onEnd();
            }
            return;
        }
        AccountUI.Provider provider = AccountUI.provider;
        if (activity == null || provider == null) {
            if (l != null) {
                l.cancel();
                l.onEnd();
            }
            return;
        }
        if (l != null) {
            l.onStart();
        }
        provider.showLogin(activity, this);
    }
}
