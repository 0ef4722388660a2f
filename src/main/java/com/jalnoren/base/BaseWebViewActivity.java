package com.jalnoren.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalnoren.bbwebview.IBaseWebView;
import com.jalnoren.widget.loading.BaseLoading;

import java.util.HashMap;
import java.util.Map;

/**
 * A page around one WebView: a title view from createTitleLayout on top, the web content below
 * with the loading view from createLoadingLayout over it. Extras: URL_KEY (page to load),
 * HTML_KEY (html shown instead when not empty), TITLE_KEY (mDefaultTitle), ADD_HEADER_KEY (send
 * the app's headers with the url).
 * A page that gives its own content (initContentView not null) builds itself instead:
 * setScreenRotation, initView (makes mIBaseWebView), initData, initListener, then load.
 */
public abstract class BaseWebViewActivity extends Activity {
    protected String mDefaultTitle;
    protected WebView mWebView;
    protected BaseLoading mLoading;
    protected IBaseWebView mIBaseWebView;
    /** Title of the page shown, as the web view received it. */
    protected String mWebViewTitle;

    public BaseLoading createLoadingLayout() {
        return null;
    }

    public View createTitleLayout() {
        return null;
    }

    /** The page's own content view; null builds the title/web/loading page. */
    public View initContentView() {
        return null;
    }

    public void setScreenRotation() {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void load() {
    }

    public void showLoadingPage() {
    }

    public void hideLoadingPage() {
    }

    public void showOffLinePage() {
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public void initWebViewClient() {
    }

    /** Files the page links to are handed to the system (browser or downloader). */
    public void initWebViewDownloadListener() {
        mIBaseWebView.getWebView().setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Keeps the page title and hides the loading page when the page is fully loaded. */
    public void initWebViewChromeClient() {
        mIBaseWebView.getWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                mWebViewTitle = title;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress >= 100) {
                    hideLoadingPage();
                }
            }
        });
    }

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
        View contentView = initContentView();
        if (contentView != null) {
            setScreenRotation();
            setContentView(contentView);
            initView();
            initData();
            initListener();
            load();
            return;
        }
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
        if (mIBaseWebView != null) {
            mIBaseWebView.getWebView().destroy();
        }
        super.onDestroy();
    }
}
