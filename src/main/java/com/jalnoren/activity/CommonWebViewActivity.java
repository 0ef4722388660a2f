package com.jalnoren.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * A landscape web page under a head bar (refund page, activity pages).
 */
public class CommonWebViewActivity extends BaseUnifyWebViewActivity {

    public static void toLandscapeActivity(Activity activity, String url) {
        toLandscapeActivity(activity, url, true, false);
    }

    /**
     * hasHead: the page shows the head bar; newTask: the page opens in a task of its own.
     */
    public static void toLandscapeActivity(Activity activity, String url, boolean hasHead, boolean newTask) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_HAS_HEAD, hasHead);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        super.onCreate(savedInstanceState);
    }
}
