/*
 * Declares three page transitions for a presenter to implement.
 */
package com.jalnoren.presenter;

/**
 * 欢迎页（首页）UI 的状态切换
 */
public interface IWelcomeUIPresenter {
    void initHomePage();

    void goBackToHomePage();

    void intoGame();
}
