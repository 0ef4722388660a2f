package com.jalnoren.base.webview;

/**
 * The web page a push opens (see ShoppingWebViewActivity for the orientation and head bar).
 */
public class PushWebViewActivity extends ShoppingWebViewActivity {

    public static void toActivity(String url, boolean isHorizontal, boolean addHeader) {
        open(PushWebViewActivity.class, url, isHorizontal, addHeader);
    }
}
