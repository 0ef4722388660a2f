/*
 * Delivers the available pay channels as a PayChannelBean list, or a failure message.
 */
package com.ralbetec.jalnoren.pay.http;

import com.ralbetec.jalnoren.pay.http.server.platform.bean.*;

import java.util.List;

public interface IGetChannelCallback {
    void onSuccess(List<PayChannelBean> list);

    void onFail(String message);
}
