/*
 * Holds one WelcomeWeMediaWidget in an eagerly created singleton and forwards names to it.
 * setCallback must run before dispatchData, which drops the name when no widget is set or the name
 * is empty.
 */
package com.jalnoren.plugin.welcomewemedia.manager;

import android.text.TextUtils;

/**
 * Singleton that forwards a selected we-media name to the registered widget.
 */
public class WeMediaNavigator {
    private static WeMediaNavigator instance = new WeMediaNavigator();

    public static WeMediaNavigator getInstance() {
        return instance;
    }

    private WeMediaNavigator() {

    }

    private WelcomeWeMediaWidget callback;

    public void setCallback(WelcomeWeMediaWidget callback) {
        this.callback = callback;
    }

    public void dispatchData(String name) {
        if (callback != null && !TextUtils.isEmpty(name)) {
            callback.onWeMediaSelected(name);
        }
    }
}
