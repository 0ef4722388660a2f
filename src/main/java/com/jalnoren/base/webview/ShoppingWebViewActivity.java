/*
 * Opens a web page of the mall route. open packs the url, the head-bar flag and the orientation
 * into the intent extras. onCreate reads the orientation back and applies it before the base page
 * builds itself. PushWebViewActivity reuses open with its own class.
 */
package com.jalnoren.base.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.activity.BaseUnifyWebViewActivity;
import com.jalnoren.app.App;

/**
 * The mall page of a route: a web page in landscape or portrait, with or without the head bar.
 */
public class ShoppingWebViewActivity extends BaseUnifyWebViewActivity {
    static final String EXTRA_LANDSCAPE = "landscape";

    public static void toActivity(String url, boolean isHorizontal, boolean addHeader) {
        open(ShoppingWebViewActivity.class, url, isHorizontal, addHeader);
    }

    static void open(Class<? extends Activity> page, String url, boolean isHorizontal, boolean addHeader) {
        // An empty or null url starts nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Activity current = App.get().getCurAct();
        // The current activity is preferred. Without one, the application context is used instead.
        Context context = current != null ? current : App.get();
        Intent intent = new Intent(context, page);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_HAS_HEAD, addHeader);
        intent.putExtra(EXTRA_LANDSCAPE, isHorizontal);
        if (current == null) {
            // An activity started from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so the
            // flag is added only on the application-context path.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate so the base page is built in it. A
        // missing extra defaults to landscape.
        setRequestedOrientation(getIntent().getBooleanExtra(EXTRA_LANDSCAPE, true)
                ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        super.onCreate(savedInstanceState);
    }
}
