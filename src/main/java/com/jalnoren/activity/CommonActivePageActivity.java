/*
 * Opens the base web screen in sensor landscape with the head bar on, and carries the source
 * number as an extra.
 */
package com.jalnoren.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.utils.UIUtil;

/**
 * 活动网页页（横屏、带关闭栏）。isSchemeTag 为 true 时标记为推送/外部链接打开；cancelId 为来源编号，随 intent 带给页面
 */
public class CommonActivePageActivity extends BaseUnifyWebViewActivity {

    public static final String EXTRA_CANCEL_ID = "cancel_id";

    public static void toActivity(boolean isSchemeTag, Activity activity, String url, int cancelId) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, CommonActivePageActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // No EXTRA_TITLE is put, so the head bar shows the close button with an empty title.
        intent.putExtra(EXTRA_HAS_HEAD, true);
        intent.putExtra(EXTRA_CANCEL_ID, cancelId);
        if (isSchemeTag) {
            // UIUtil tags the intent with this class's canonical name only when isSchemeTag is
            // true.
            UIUtil.addFlagFromPush(intent, CommonActivePageActivity.class.getCanonicalName());
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate so the orientation is set before the base class builds
        // the page.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        super.onCreate(savedInstanceState);
    }
}
