/*
 * Plugin module named "WebView" that is its own IWebView implementation; openWebNavigator passes
 * the type straight to WebBoxManager. The constructor only hands the context to BBAppModule.
 */
package com.jalnoren.plugin.webview;

import android.content.Context;

import com.jalnoren.plugins.interfaces.IWebView;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;

/**
 * The web pages plugin ("WebView"): opens the web box for WebViewPao.
 */
public class PluginWebView extends BBAppModule<IWebView> implements IWebView {

    public PluginWebView(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return "WebView";
    }

    @Override
    public IWebView getModuleImpl() {
        return this;
    }

    @Override
    public void openWebNavigator(int type) {
        WebBoxManager.getInstance().openWebNavigator(type);
    }
}
