package com.jalnoren.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalnoren.widget.loading.BaseLoading;

import java.util.HashMap;
import java.util.Map;

/**
 * A page around one WebView: a title view from createTitleLayout on top, the web content below
 * with the loading view from createLoadingLayout over it. Extras: URL_KEY (page to load),
 * HTML_KEY (html shown instead when not empty), TITLE_KEY (mDefaultTitle), ADD_HEADER_KEY (send
 * the app's headers with the url).
 */
public abstract class BaseWebViewActivity extends Activity {
    protected String mDefaultTitle;
    protected WebView mWebView;
    protected BaseLoading mLoading;

    public abstract BaseLoading createLoadingLayout();

    public abstract View createTitleLayout();

    /** Whether the page follows the device's rotation. */
    public boolean registerOrientationEventListener() {
        return false;
    }

    /** Insets of a display cutout, to keep the title's controls clear of it. */
    public void onNotchUpdate(int left, int top, int right, int bottom) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDefaultTitle = getIntent().getStringExtra("TITLE_KEY");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View title = createTitleLayout();
        if (title != null) {
            root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        FrameLayout content = new FrameLayout(this);
        mWebView = new WebView(this);
        content.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLoading = createLoadingLayout();
        if (mLoading instanceof View) {
            content.addView((View) mLoading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        if (registerOrientationEventListener()) {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        onNotchUpdate(0, 0, 0, 0);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (mLoading != null) {
                    mLoading.hideLoading();
                }
            }
        });
        if (mLoading != null) {
            mLoading.showLoading();
        }
        String html = getIntent().getStringExtra("HTML_KEY");
        String url = getIntent().getStringExtra("URL_KEY");
        if (!TextUtils.isEmpty(html)) {
            mWebView.loadDataWithBaseURL("file:///android_asset/web/", html, "text/html", "utf-8", null);
        } else if (!TextUtils.isEmpty(url)) {
            Map<String, String> headers = new HashMap<>();
            if (getIntent().getBooleanExtra("ADD_HEADER_KEY", false)) {
                headers.put("package", getPackageName());
            }
            mWebView.loadUrl(url, headers);
        }
    }

    /** Back in the page's history, or closes the page at its start. */
    public void goBackAction() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBackAction();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
