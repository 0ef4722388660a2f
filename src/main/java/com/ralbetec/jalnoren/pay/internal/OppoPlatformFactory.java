/*
 * OPPO channel. init passes oppoAppSecret to GameCenterSDK.init, and pay then sends the parameter
 * map, serialized back to JSON, through GameCenterSDK.getInstance().doPay. Success reports 0 and
 * failure reports the SDK's code; SimpleCodePay maps 0 to success and GameCenterSDK.PAY_CANCEL to
 * cancel.
 */
package com.ralbetec.jalnoren.pay.internal;

import android.app.Activity;
import android.app.Application;

import com.google.gson.Gson;
import com.nearme.game.sdk.ApiCallback;
import com.nearme.game.sdk.GameCenterSDK;
import com.ralbetec.jalnoren.pay.PayConfig;

import java.util.Map;

/**
 * OPPO 支付：初始化用 PayConfig 的 oppoAppSecret
 */
public class OppoPlatformFactory extends AbstractPlatformFactory {

    @Override
    public void init(Application application, PayConfig payConfig) {
        GameCenterSDK.init(payConfig.getOppoAppSecret(), application);
    }

    @Override
    public IPay getPay(Activity activity) {
        return new AbstractChannelPay(activity) {
            @Override
            public void pay(Map<String, Object> params) {
                GameCenterSDK.getInstance().doPay(activity, new Gson().toJson(params), new ApiCallback() {
                    @Override
                    public void onSuccess(String resultMsg) {
                        // 0 matches the success code passed to SimpleCodePay.converter below;
                        // resultMsg is not kept.
                        report(0);
                    }

                    @Override
                    public void onFailure(String resultMsg, int resultCode) {
                        report(resultCode);
                    }
                });
            }
        };
    }

    @Override
    public IPayResultConverter resultConverter() {
        return SimpleCodePay.converter(0, GameCenterSDK.PAY_CANCEL);
    }
}
