/*
 * Hooks a page calls on each module. Only hasView, bindFromView, refresh and getLayoutId must be
 * implemented, and the rest default to no-ops. BaseWidget2 makes bindFromView depend on an earlier
 * true hasView.
 */
package com.ralbetec.jalnoren.membercenter.core.main.widget;

import android.view.View;

/**
 * 界面模块生命周期
 */
public interface WidgetLifecycle {

    /**
     * 设置主界面
     *
     * @param host 主界面
     */
    default void setHost(WidgetHost host) {
    }

    /**
     * 是否包含布局
     *
     * @param parentView 父布局
     * @return 布局是否存在
     */
    boolean hasView(View parentView);

    default void onCreate() {
    }

    default void onStart() {
    }

    default void onScroll(int scrollY) {
    }

    default void onResume() {
    }

    void bindFromView(View parentView);

    /**
     * 刷新数据
     */
    void refresh();

    default void onPause() {
    }

    default void onStop() {
    }

    default void onDestroy() {
    }

    int getLayoutId();
}
