/*
 * Opens a landscape web page for redeeming coupons or VIP codes and reports the outcome back to
 * the launching activity through result codes. The coupon entry starts the page for a result,
 * while the VIP entry only appends optional query parameters and starts the page without expecting
 * one.
 */
package com.jalnoren.plugin.membercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.activity.CommonWebViewLandscapeActivity;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.downloadutils.ApiManager;

public class RedeemCodeWebViewActivity extends CommonWebViewLandscapeActivity {

    public static final int RESULT_REDEEM_SUCCESS = 100;
    public static final int RESULT_IMMEDIATE_USE = 200;

    /**
     * 去兑换页面
     */
    public static void startRedeemCouponActivity(Activity activity) {
        Intent intent = new Intent(activity, RedeemCodeWebViewActivity.class);
        String url = ApiManager.getRedeemCouponUrl();
        intent.putExtra("URL_KEY", url);
        // The caller's onActivityResult receives request code 10016 together with
        // RESULT_REDEEM_SUCCESS or RESULT_IMMEDIATE_USE.
        activity.startActivityForResult(intent, 10016);
    }

    @Override
    public void immediateUseCoupon() {
        setResult(RESULT_IMMEDIATE_USE);
        finish();
    }

    @Override
    public void redeemCodeSuccess() {
        // Only records the result and leaves the page open, unlike immediateUseCoupon, which also
        // finishes it.
        setResult(RESULT_REDEEM_SUCCESS);
    }

    public static void startRedeemVipActivity(Activity activity, String params, boolean isCheckPush) {

        Intent intent = new Intent(activity, RedeemCodeWebViewActivity.class);

        String url = ApiManager.getRedeemVipUrl();

        if (!TextUtils.isEmpty(params)) {
            // Avoids a doubled separator: for params "a=1", a URL ending in "?" gets "a=1"
            // appended, and any other URL gets "?a=1".
            if (url.endsWith("?")) {
                url += params;
            } else {
                url += ("?" + params);
            }
        }

        intent.putExtra("URL_KEY", url);

        if (isCheckPush) {
            UIUtil.addFlagFromPush(intent, RedeemCodeWebViewActivity.class.getCanonicalName());
        }

        activity.startActivity(intent);
    }

}
