/*
 * Delivers VIP goods as an untyped Object list, or a failure message.
 */
package com.ralbetec.jalnoren.pay.http;

import com.ralbetec.jalnoren.pay.http.server.platform.bean.*;

import java.util.List;

public interface IGetVipGoodsCallback {
    void onSuccess(List<Object> list);

    void onFail(String message);
}
