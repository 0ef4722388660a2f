/*
 * Lets widgets reach the page that holds them: its activity, closing it, running concurrent events
 * and showing a numeric state.
 */
package com.ralbetec.jalnoren.membercenter.core.main.widget;

import android.app.Activity;

import com.ralbetec.jalnoren.membercenter.core.manager.ConcurrencyEventManager;

/**
 * 主页面接口
 */
public interface WidgetHost {
    Activity getActivity();

    void dismiss();

    ConcurrencyEventManager.EventHandle performAction(final ConcurrencyEventManager.ConcurrentEvent event);

    void showState(int state);
}
