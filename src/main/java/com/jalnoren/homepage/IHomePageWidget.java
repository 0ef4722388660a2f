/*
 * Each widget hands the home page a view and receives the page's lifecycle and notch calls; getTag
 * tells widgets apart and getPriority orders them.
 */
package com.jalnoren.homepage;

import android.content.Context;
import android.view.View;

/**
 * 首页上的 Widget（家长中心按钮、小伙伴、活动入口、自媒体...）
 */
public interface IHomePageWidget {
    /** 优先级：越大越在上层 */
    int getPriority();

    String getTag();

    /** 添加到首页容器中的 View */
    View getWidget(Context context);

    View getRootView();

    void initHomePage();

    void goBackToHomePage();

    void intoGame();

    void removeWelcomeDialog();

    void setEnableToClick(boolean enable);

    void onNotchUpdate(int left, int top, int right, int bottom);
}
