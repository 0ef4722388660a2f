/*
 * vivo channel. init passes vivoAppId to VivoUnionSDK.initSdk, and pay sends the parameter map,
 * serialized back to JSON, through VivoUnionSDK.payV2. The callback's result code goes to
 * SimpleCodePay with the SDK's success and cancel constants.
 */
package com.ralbetec.jalnoren.pay.internal;

import android.app.Activity;
import android.app.Application;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.pay.PayConfig;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.Map;

/**
 * vivo 支付：初始化用 PayConfig 的 vivoAppId
 */
public class VivoPlatformFactory extends AbstractPlatformFactory {

    @Override
    public void init(Application application, PayConfig payConfig) {
        VivoUnionSDK.initSdk(application, payConfig.getVivoAppId(), false);
    }

    @Override
    public IPay getPay(Activity activity) {
        return new AbstractChannelPay(activity) {
            @Override
            public void pay(Map<String, Object> params) {
                VivoUnionSDK.payV2(activity, new Gson().toJson(params), new VivoPayCallback() {
                    @Override
                    public void onVivoPayResult(int resultCode, String transNo) {
                        // transNo is not kept, so the PayResult holds only the code.
                        report(resultCode);
                    }
                });
            }
        };
    }

    @Override
    public IPayResultConverter resultConverter() {
        return SimpleCodePay.converter(VivoUnionSDK.PAYMENT_RESULT_CODE_SUCCESS, VivoUnionSDK.PAYMENT_RESULT_CODE_CANCEL);
    }
}
