/*
 * Carries a launch link from the splash screen to the welcome scene, using one shared INSTANCE.
 * startSplashAct stores the intent's data URI as a string and sets isSplashNoAd. Later,
 * onWelcomeScene hands that link once to ExtendReflectUtil.openProtocol with the app's platform
 * code. startSplashAct has to run first; otherwise the welcome scene has nothing to open.
 */
package com.jalnoren.managers;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.utils.ExtendReflectUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * 外部链接（scheme）启动：启动页记下链接，回到欢迎页时按平台协议打开；链接启动时不展示开屏广告
 */
public class SchemeManager {
    private static final String TAG = "SchemeManager";
    /** 应用自己发起的协议 */
    private static final String PLATFORM_APP = "4";
    private static final SchemeManager INSTANCE = new SchemeManager();

    /**
     * 本次是否由链接启动（不展示开屏广告）；应用进入后台时清除
     */
    public boolean isSplashNoAd;

    private String pendingProtocol;

    public static SchemeManager get() {
        return INSTANCE;
    }

    /**
     * 启动页创建时调用：记下启动链接
     */
    public void startSplashAct(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            return;
        }
        LogUtil.i(TAG, "startSplashAct:" + uri);
        isSplashNoAd = true;
        // The link is kept as the whole URI string. A second launch link that arrives before the
        // welcome scene replaces the first.
        pendingProtocol = uri.toString();
    }

    /**
     * 进入欢迎页：打开记下的链接（只打开一次）
     */
    public void onWelcomeScene() {
        String protocol = pendingProtocol;
        if (TextUtils.isEmpty(protocol)) {
            return;
        }
        // The field is cleared before the link is opened, so a second welcome scene opens nothing.
        // The link is gone even if openProtocol fails.
        pendingProtocol = null;
        LogUtil.i(TAG, "onWelcomeScene open:" + protocol);
        ExtendReflectUtil.openProtocol(protocol, PLATFORM_APP);
    }
}
