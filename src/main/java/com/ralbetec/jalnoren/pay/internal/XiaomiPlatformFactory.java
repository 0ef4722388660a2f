/*
 * Supplies a payment channel backed by the MiCommplatform SDK. getPay returns an anonymous
 * AbstractChannelPay whose pay serialises the whole params map as the order JSON and passes the
 * "account" entry on its own. The SDK's finish code goes to report, and resultConverter names
 * which SDK codes mean success and cancel.
 */
package com.ralbetec.jalnoren.pay.internal;

import android.app.Activity;

import com.google.gson.Gson;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;

import java.util.Map;

/**
 * 小米支付：订单 JSON 与账号（参数 account）交给 SDK
 */
public class XiaomiPlatformFactory extends AbstractPlatformFactory {

    @Override
    public IPay getPay(Activity activity) {
        return new AbstractChannelPay(activity) {
            @Override
            public void pay(Map<String, Object> params) {
                // The account stays inside the JSON as well, because the map is serialised whole.
                MiCommplatform.getInstance().miUniPay(activity, new Gson().toJson(params), string(params.get("account")), new OnPayProcessListener() {
                    @Override
                    public void finishPayProcess(int code) {
                        report(code);
                    }
                });
            }
        };
    }

    @Override
    public IPayResultConverter resultConverter() {
        return SimpleCodePay.converter(MiCommplatform.MI_XIAOMI_PAYMENT_SUCCESS, MiCommplatform.MI_XIAOMI_PAYMENT_ERROR_CANCEL);
    }
}
