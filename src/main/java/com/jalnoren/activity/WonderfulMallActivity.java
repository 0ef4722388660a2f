package com.jalnoren.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The mall of member goods: a web page under a head bar, portrait or landscape as asked.
 */
public class WonderfulMallActivity extends BaseUnifyWebViewActivity {
    public static final String EXTRA_PORTRAIT = "portrait";

    public static void toActivity(boolean isPortrait, Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, WonderfulMallActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_HAS_HEAD, true);
        intent.putExtra(EXTRA_PORTRAIT, isPortrait);
        activity.startActivity(intent);
    }

    /**
     * The member center's form: the mall in landscape; isCheckPush marks the page as opened from a
     * push (as UIUtil.addFlagFromPush does for the other pages).
     */
    public static void toActivity(String url, boolean isCheckPush, Activity activity) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, WonderfulMallActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_HAS_HEAD, true);
        intent.putExtra(EXTRA_PORTRAIT, false);
        if (isCheckPush) {
            com.jalnoren.utils.UIUtil.addFlagFromPush(intent, WonderfulMallActivity.class.getCanonicalName());
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(getIntent().getBooleanExtra(EXTRA_PORTRAIT, false)
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        super.onCreate(savedInstanceState);
    }
}
