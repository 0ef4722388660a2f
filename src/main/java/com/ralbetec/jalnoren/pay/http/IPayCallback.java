/*
 * onRequestSuccess and onRequestFail cover the request step, and onProductOwned reports an item
 * that is already owned.
 */
package com.ralbetec.jalnoren.pay.http;

import android.util.Pair;

import com.ralbetec.jalnoren.pay.PayType;

import java.util.List;

/**
 * 支付过程回调：客户端结果（onSuccess/onFail/onCancel）、服务端确认（onServerSuccess/onServerFail）、二维码
 */
public interface IPayCallback {
    void onSuccess(PayType payType, PayOrderInfoBean payOrderInfoBean);

    void onCancel();

    void onFail(int reason, String mark);

    void onProductOwned();

    void onRequestSuccess();

    void onRequestFail();

    void onServerSuccess(PayType payType, PayOrderInfoBean payOrderInfoBean);

    void onServerFail(String message);

    /**
     * Each pair stands for one QR code: the pay type it belongs to and its string content.
     */
    void onQrcode(List<Pair<PayType, String>> qrcodeList);
}
