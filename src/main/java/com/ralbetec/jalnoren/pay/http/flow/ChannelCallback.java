/*
 * Decorates a channel-list callback. Each result first records an analytics event under a fixed
 * event id, with "success", or "fail" plus the message. It then passes the same list or message on
 * unchanged. Recording is skipped when config or its analytics callback is null, and forwarding is
 * skipped when the wrapped callback is null.
 */
package com.ralbetec.jalnoren.pay.http.flow;

import com.ralbetec.jalnoren.pay.http.IGetChannelCallback;
import com.ralbetec.jalnoren.pay.http.PayChannelBean;
import com.ralbetec.jalnoren.pay.http.PayHttpConfig;

import java.util.List;

/**
 * 渠道列表结果：记录埋点后转给调用方
 */
public class ChannelCallback implements IGetChannelCallback {
    private final IGetChannelCallback callback;
    private final PayHttpConfig config;

    public ChannelCallback(IGetChannelCallback callback, PayHttpConfig config) {
        this.callback = callback;
        this.config = config;
    }

    @Override
    public void onSuccess(List<PayChannelBean> list) {
        if (config != null && config.getAnalyticsCallback() != null) {
            config.getAnalyticsCallback().recordEvent("I76577398_26C8_FC98_EA9F_A1AE04B6C3AC", "success");
        }
        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    @Override
    public void onFail(String message) {
        if (config != null && config.getAnalyticsCallback() != null) {
            // String.valueOf turns a null message into the text "null", so the fail event always
            // gets a string third argument.
            config.getAnalyticsCallback().recordEvent("I76577398_26C8_FC98_EA9F_A1AE04B6C3AC", "fail", String.valueOf(message));
        }
        if (callback != null) {
            callback.onFail(message);
        }
    }
}
