/*
 * Wraps the IPayCallback of one payment so that final outcomes are recorded to analytics before
 * they are passed on. onSuccess, onCancel, onFail, onServerSuccess and onServerFail each record an
 * event named from the pay type name and the result. onProductOwned, the request callbacks and
 * onQrcode are passed on without an event. Recording always comes before forwarding. A null
 * config, analytics callback or wrapped callback skips that step instead of throwing.
 */
package com.ralbetec.jalnoren.pay.http.flow;

import android.text.TextUtils;
import android.util.Pair;

import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.PriceType;
import com.ralbetec.jalnoren.pay.http.IAnalyticsCallback;
import com.ralbetec.jalnoren.pay.http.IPayCallback;
import com.ralbetec.jalnoren.pay.http.PayHttpConfig;
import com.ralbetec.jalnoren.pay.http.PayOrderInfoBean;

import java.util.List;

/**
 * 转发支付回调，并按支付方式名（与价格类型）记录结果埋点
 */
public class PayCallbackWrapper implements IPayCallback {
    private final IPayCallback callback;
    private final PayHttpConfig config;
    private final String payTypeName;
    /**
     * May be null. It is only used to look up a description for the event.
     */
    private final PriceType priceType;

    public PayCallbackWrapper(IPayCallback callback, PayHttpConfig config, String payTypeName, PriceType priceType) {
        this.callback = callback;
        this.config = config;
        this.payTypeName = payTypeName;
        this.priceType = priceType;
    }

    /**
     * Builds the event value as payTypeName, an underscore and the result. For example,
     * payTypeName "card" with result "server_fail" gives "card_server_fail". A null or empty price
     * description selects the two-argument recordEvent, so no price field is sent.
     */
    private void record(String result) {
        IAnalyticsCallback analytics = config != null ? config.getAnalyticsCallback() : null;
        if (analytics == null) {
            return;
        }
        String priceDesc = PriceType.convertDescFromPriceType(priceType);
        if (TextUtils.isEmpty(priceDesc)) {
            analytics.recordEvent("H0519E179_4B4C_4111_AC75_9F4352D2C2ED", payTypeName + "_" + result);
        } else {
            analytics.recordEvent("H0519E179_4B4C_4111_AC75_9F4352D2C2ED", payTypeName + "_" + result, priceDesc);
        }
    }

    @Override
    public void onSuccess(PayType payType, PayOrderInfoBean payOrderInfoBean) {
        record("success");
        if (callback != null) {
            callback.onSuccess(payType, payOrderInfoBean);
        }
    }

    @Override
    public void onCancel() {
        record("cancel");
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void onFail(int reason, String mark) {
        record("fail");
        if (callback != null) {
            callback.onFail(reason, mark);
        }
    }

    /**
     * Ownership, request and QR-code notifications carry no analytics event and are only passed
     * on.
     */
    @Override
    public void onProductOwned() {
        if (callback != null) {
            callback.onProductOwned();
        }
    }

    @Override
    public void onRequestSuccess() {
        if (callback != null) {
            callback.onRequestSuccess();
        }
    }

    @Override
    public void onRequestFail() {
        if (callback != null) {
            callback.onRequestFail();
        }
    }

    @Override
    public void onServerSuccess(PayType payType, PayOrderInfoBean payOrderInfoBean) {
        record("server_success");
        if (callback != null) {
            callback.onServerSuccess(payType, payOrderInfoBean);
        }
    }

    @Override
    public void onServerFail(String message) {
        record("server_fail");
        if (callback != null) {
            callback.onServerFail(message);
        }
    }

    @Override
    public void onQrcode(List<Pair<PayType, String>> qrcodeList) {
        if (callback != null) {
            callback.onQrcode(qrcodeList);
        }
    }
}
