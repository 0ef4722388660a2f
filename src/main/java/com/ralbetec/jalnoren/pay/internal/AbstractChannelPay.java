/*
 * Base for the channel IPay implementations: it holds the launching Activity, forwards raw SDK
 * results to PayGlobalController through report, and supplies default exitApp and onActivityResult
 * behaviour.
 */
package com.ralbetec.jalnoren.pay.internal;

import android.app.Activity;
import android.content.Intent;

import com.ralbetec.jalnoren.pay.ExitCallback;

/**
 * 渠道支付的共同部分：发起页面，及把渠道 SDK 的原始结果交给 PayGlobalController
 */
public abstract class AbstractChannelPay implements IPay {
    protected final Activity activity;

    protected AbstractChannelPay(Activity activity) {
        this.activity = activity;
    }

    protected void report(Object platformResult) {
        PayGlobalController.getInstance().onPayResult(platformResult);
    }

    /**
     * Turns a parameter value into text for SDK fields. Null becomes "". A whole-number Double,
     * which Gson produces for any JSON number, loses its decimal form: 12345678.0 becomes
     * "12345678" instead of "1.2345678E7", while 1.5 stays "1.5".
     */
    protected static String string(Object value) {
        return value == null ? "" : (value instanceof Double && ((Double) value) == Math.floor((Double) value)
                ? String.valueOf(((Double) value).longValue()) : String.valueOf(value));
    }

    @Override
    public void exitApp(Activity activity, ExitCallback exitCallback) {
        if (exitCallback != null) {
            exitCallback.onExit();
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
