/*
 * One channel's payment action. pay takes the map built by AbstractPayParams and returns nothing;
 * exitApp and onActivityResult pass host events to the channel.
 */
package com.ralbetec.jalnoren.pay.internal;

import android.app.Activity;
import android.content.Intent;

import com.ralbetec.jalnoren.pay.ExitCallback;

import java.util.Map;

/**
 * 一个支付渠道的支付动作。结果通过 PayGlobalController.onPayResult 回报
 */
public interface IPay {
    void pay(Map<String, Object> params);

    void exitApp(Activity activity, ExitCallback exitCallback);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
