package com.jalnoren.bbwebview;

import android.graphics.Bitmap;

/**
 * Page events of an IBaseWebView.
 */
public interface IWebViewClient {
    void onPageStarted(IBaseWebView view, String url, Bitmap favicon);

    void onPageFinished(IBaseWebView view, String url);

    void onReceivedError(IBaseWebView view, int errorCode, String description, String failingUrl);

    void onReceivedSslError(IBaseWebView view);

    /** True when the app handles the url itself. */
    boolean shouldOverrideUrlLoading(IBaseWebView view, String url);
}
