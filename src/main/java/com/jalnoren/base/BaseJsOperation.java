package com.jalnoren.base;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * What a web page may call on its page (added to the web view by WebViewManager).
 */
public abstract class BaseJsOperation {
    protected Context context;

    public BaseJsOperation(Context context) {
        this.context = context;
    }

    /** Back in the page's own navigation. */
    @JavascriptInterface
    public void goBack() {
        goBackImpl();
    }

    public abstract void goBackImpl();

    @JavascriptInterface
    public abstract void closePage();

    @JavascriptInterface
    public abstract void stopLoading();

    /** Tells the page an app's install state ("0" none, "2" downloaded, "3" installed). */
    @JavascriptInterface
    public abstract void updateInstallState(String appKey, String state);

    @JavascriptInterface
    public abstract String getWebTitle();
}
