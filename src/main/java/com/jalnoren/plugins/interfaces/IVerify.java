/*
 * Opens verification from kind, cont and title, optionally with an int vertical, an image voice id
 * and a VerifyListener, and adds a lock query and a global title setter. Overloads without a
 * listener return a boolean, overloads with one return nothing, and showVerifyForMain always takes
 * vertical.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.listeners.VerifyListener;

/**
 * 家长验证插件
 */
public interface IVerify {
    /**
     * 是否因连续验证失败被锁定
     */
    boolean isLock();

    void setGlobalVerifyTitle(String title);

    /**
     * 打开流量提醒设置（先过家长验证）
     */
    void showFlowRemindSetting(int cont);

    boolean showVerify(int kind, int cont, String title);

    boolean showVerify(int kind, int cont, String title, int vertical);

    boolean showVerifyForMain(int kind, int cont, String title, int vertical);

    void showVerify(int kind, int cont, String title, VerifyListener listener);

    void showVerify(int kind, int cont, String title, int vertical, VerifyListener listener);

    void showVerify(int kind, int cont, String title, int vertical, int imageVoiceId, VerifyListener listener);
}
