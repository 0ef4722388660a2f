/*
 * Builds its layout in code: an optional row with a close button and a title, then a WebView that
 * takes the remaining height. Everything it shows comes from the starting Intent's extras, which
 * subclasses put or adjust before calling super.onCreate. Route links from the page reach
 * EngineMessageManager only while the page on display shares the start URL's origin, and no route
 * link is loaded as a page. The bus subscription made in onCreate is released in onDestroy, before
 * the WebView is destroyed.
 */
package com.jalnoren.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbetec.jalnoren.engine.EngineMessageManager;
import com.ralbetec.jalnoren.utils.RxBus;

import rx.Observable;

/**
 * A web page inside the app, optionally under a head bar (title and close button). The page calls
 * the app with route URLs (jalnoren://<table>/<route>?{json}), answered by the app's route tables
 * as the game's calls are; scripts the app posts on the "WEBVIEW_LOAD_JS" bus (e.g. pay results)
 * run in the page.
 */
public class BaseUnifyWebViewActivity extends Activity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_HAS_HEAD = "has_head";
    /**
     * Prefix that marks a link as a call to the app instead of a page to load.
     */
    private static final String ROUTE_SCHEME = "jalnoren://";
    private static final String LOAD_JS = "WEBVIEW_LOAD_JS";
    private WebView webView;
    private Observable<String> loadJs;

    public static void toActivity(Activity activity, boolean hasHead, String url, String title) {
        // A null activity or an empty URL starts nothing, with no error.
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, BaseUnifyWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_HAS_HEAD, hasHead);
        activity.startActivity(intent);
    }

    /** showTitle: the head bar shows the title (else it shows none). */
    public static void toActivity(Activity activity, boolean hasHead, String url, String title, boolean showTitle) {
        // With showTitle false the title extra is "", so the head bar stays but its text is empty.
        toActivity(activity, hasHead, url, showTitle ? title : "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // An absent extra means no head bar, and the WebView then fills the whole screen.
        if (getIntent().getBooleanExtra(EXTRA_HAS_HEAD, false)) {
            LinearLayout head = new LinearLayout(this);
            head.setBackgroundColor(Color.WHITE);
            Button close = new Button(this);
            close.setText("×");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            head.addView(close);
            TextView title = new TextView(this);
            title.setTextColor(Color.BLACK);
            // A missing title extra gives null, which TextView shows as empty text.
            title.setText(getIntent().getStringExtra(EXTRA_TITLE));
            head.addView(title);
            root.addView(head);
        }
        webView = new WebView(this);
        // JavaScript must be on for the "javascript:" scripts posted on the bus to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && url.startsWith(ROUTE_SCHEME)) {
                    // Checks the page now shown, not the link, so a route from a page of another
                    // origin is dropped without being dispatched.
                    if (isOwnOrigin(view.getUrl())) {
                        // Uri.decode turns the percent-escaped JSON back into text before
                        // dispatch, for example %7B becomes {.
                        EngineMessageManager.dispatchProtocol(Uri.decode(url));
                    }
                    // Returning true keeps the WebView from trying to load the route URL, whether
                    // it was dispatched or not.
                    return true;
                }
                return false;
            }
        });
        loadJs = RxBus.get().register(LOAD_JS, String.class);
        // Bus posts may arrive off the UI thread, and the WebView must be used on it; the null
        // check skips scripts that arrive after onDestroy.
        loadJs.subscribe(js -> runOnUiThread(() -> {
            if (webView != null) {
                webView.loadUrl(js);
            }
        }));
        // A height of 0 with weight 1 gives the WebView all the height left under the head bar.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Loaded last, after the client and the bus are in place, so the first page's links and
        // scripts are already handled.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    /** True when pageUrl has the same scheme, host and port as the page this screen was opened with. */
    private boolean isOwnOrigin(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri home = Uri.parse(getIntent().getStringExtra(EXTRA_URL));
        // getPort gives -1 when no port is written, so a URL naming port 443 does not match one
        // that omits it, even on the same host.
        return TextUtils.equals(page.getScheme(), home.getScheme())
                && TextUtils.equals(page.getHost(), home.getHost())
                && page.getPort() == home.getPort();
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the screen only when there is none left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered first so no further scripts are delivered once teardown starts.
        RxBus.get().unregister(LOAD_JS, loadJs);
        if (webView != null) {
            webView.destroy();
            // Set to null so a late bus script finds no WebView and is skipped.
            webView = null;
        }
        super.onDestroy();
    }
}
