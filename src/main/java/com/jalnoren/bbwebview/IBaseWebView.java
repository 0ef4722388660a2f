package com.jalnoren.bbwebview;

import android.webkit.WebView;

/**
 * A web view as the app's pages use it: load, history, and one page-event client.
 */
public interface IBaseWebView {
    WebView getWebView();

    void loadUrl(String url);

    boolean canGoBack();

    void goBack();

    String getOriginalUrl();

    void setBBWebViewClient(IWebViewClient client);
}
