/*
 * Builds WebViews for the app's pages and wraps each one in a BaseWebView that exposes only the
 * IBaseWebView operations. createBaseWebView turns on JavaScript and DOM storage, allows media to
 * play without a user gesture, and adds the page's bridge object under JS_NAME. setBBWebViewClient
 * then forwards the WebView's page callbacks to an IWebViewClient. Each callback passes the
 * wrapper instead of the raw WebView, so client code keeps working through IBaseWebView.
 */
package com.jalnoren.managers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnoren.base.BaseJsOperation;
import com.jalnoren.bbwebview.IBaseWebView;
import com.jalnoren.bbwebview.IWebViewClient;

/**
 * Makes the web views of the app's pages: JavaScript on, the page's bridge added under JS_NAME,
 * page events passed to the IWebViewClient that the page sets.
 */
public class WebViewManager {
    /** Name under which a page reaches its BaseJsOperation. */
    public static final String JS_NAME = "android";
    private static final WebViewManager INSTANCE = new WebViewManager();

    public static WebViewManager get() {
        return INSTANCE;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public IBaseWebView createBaseWebView(Context context, BaseJsOperation jsOperation) {
        WebView webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Without this, page audio and video would wait for a tap before they could start.
        settings.setMediaPlaybackRequiresUserGesture(false);
        // With a null bridge, nothing is added under JS_NAME, so page scripts find no object
        // there.
        if (jsOperation != null) {
            webView.addJavascriptInterface(jsOperation, JS_NAME);
        }
        return new BaseWebView(webView);
    }

    private static class BaseWebView implements IBaseWebView {
        private final WebView webView;

        BaseWebView(WebView webView) {
            this.webView = webView;
        }

        @Override
        public WebView getWebView() {
            return webView;
        }

        @Override
        public void loadUrl(String url) {
            webView.loadUrl(url);
        }

        @Override
        public boolean canGoBack() {
            return webView.canGoBack();
        }

        @Override
        public void goBack() {
            webView.goBack();
        }

        @Override
        public String getOriginalUrl() {
            return webView.getOriginalUrl();
        }

        @Override
        public void setBBWebViewClient(final IWebViewClient client) {
            // Each call installs a new WebViewClient and replaces the one set before. The given
            // client must be non-null, because every callback calls it.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    client.onPageStarted(BaseWebView.this, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    client.onPageFinished(BaseWebView.this, url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    client.onReceivedError(BaseWebView.this, errorCode, description, failingUrl);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // The load is cancelled before the client hears about it, so a page with a
                    // certificate error never loads. The client is told only which view failed,
                    // not the SslError details.
                    handler.cancel();
                    client.onReceivedSslError(BaseWebView.this);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // When the client returns true, the WebView does not load the url itself. When
                    // it returns false, the WebView loads it as usual.
                    return client.shouldOverrideUrlLoading(BaseWebView.this, url);
                }
            });
        }
    }
}
