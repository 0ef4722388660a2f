/*
 * Base for page modules that bind to one child view, found by the id from getLayoutId, and keep
 * the host that was handed in. Callers check hasView before bindFromView, which casts the found
 * view to T.
 */
package com.ralbetec.jalnoren.membercenter.core.main.widget;

import android.view.View;

/**
 * 界面模块基类
 */
public abstract class BaseWidget2<T extends View> implements WidgetLifecycle {

    /**
     * Stays null until setHost is called, so handlers that use getHost must run only after that.
     */
    WidgetHost host;

    @Override
    public void setHost(WidgetHost host) {
        this.host = host;
    }

    @Override
    public boolean hasView(View parentView) {
        if (parentView == null) {
            return false;
        }
        // Any exception from the lookup is printed and reported as "no view", so a caller just
        // skips this module.
        try {
            return parentView.findViewById(getLayoutId()) != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public abstract void bindView(T view);

    @Override
    public void bindFromView(View parentView) {
        // A missing id passes null to bindView, so this relies on an earlier true hasView.
        bindView(parentView.findViewById(getLayoutId()));
    }

    public WidgetHost getHost() {
        return host;
    }
}
