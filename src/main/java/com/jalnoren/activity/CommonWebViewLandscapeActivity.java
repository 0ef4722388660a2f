/*
 * Adapts intents that carry the address under "URL_KEY" to the base web screen, and forces
 * landscape and the head bar.
 */
package com.jalnoren.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * 横屏网页页：地址在 intent 的 "URL_KEY"，带关闭栏。页面里的兑换结果由子类处理
 * （immediateUseCoupon 立即使用优惠券，redeemCodeSuccess 兑换成功）
 */
public class CommonWebViewLandscapeActivity extends BaseUnifyWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // An existing EXTRA_URL takes precedence; only when it is absent is URL_KEY copied over.
        if (!getIntent().hasExtra(EXTRA_URL)) {
            getIntent().putExtra(EXTRA_URL, getIntent().getStringExtra("URL_KEY"));
        }
        // Written into the intent before super.onCreate, which is where the base class reads these
        // extras.
        getIntent().putExtra(EXTRA_HAS_HEAD, true);
        super.onCreate(savedInstanceState);
    }

    /**
     * 页面通知：立即使用兑换到的优惠券
     */
    public void immediateUseCoupon() {
    }

    /**
     * 页面通知：兑换码兑换成功
     */
    public void redeemCodeSuccess() {
    }
}
