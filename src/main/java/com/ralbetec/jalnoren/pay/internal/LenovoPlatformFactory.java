/*
 * Lenovo channel. pay serializes the parameter map back to JSON for LenovoPayApi.pay and reports
 * the callback's int result code. SimpleCodePay maps that code using the SDK's success and cancel
 * constants.
 */
package com.ralbetec.jalnoren.pay.internal;

import android.app.Activity;

import com.google.gson.Gson;
import com.lenovo.pay.api.LenovoPayApi;
import com.lenovo.pay.api.LenovoPayCallback;

import java.util.Map;

/**
 * 联想支付
 */
public class LenovoPlatformFactory extends AbstractPlatformFactory {

    @Override
    public IPay getPay(Activity activity) {
        return new AbstractChannelPay(activity) {
            @Override
            public void pay(Map<String, Object> params) {
                LenovoPayApi.pay(activity, new Gson().toJson(params), new LenovoPayCallback() {
                    @Override
                    public void onPayResult(int resultCode, String message) {
                        // The message is dropped, so failures carry only SimpleCodePay's generic
                        // error text.
                        report(resultCode);
                    }
                });
            }
        };
    }

    @Override
    public IPayResultConverter resultConverter() {
        return SimpleCodePay.converter(LenovoPayApi.PAY_SUCCESS, LenovoPayApi.PAY_CANCEL);
    }
}
