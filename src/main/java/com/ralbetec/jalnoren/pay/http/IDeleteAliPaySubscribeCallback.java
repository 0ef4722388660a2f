/*
 * The outcome of cancelling an Alipay subscription: success with a flag, or fail with a code and a
 * message.
 */
package com.ralbetec.jalnoren.pay.http;

import com.ralbetec.jalnoren.pay.http.server.platform.bean.*;

import java.util.List;

public interface IDeleteAliPaySubscribeCallback {
    void success(boolean success);

    /**
     * code 2：签约状态不允许解约；1：其他失败
     */
    void fail(int code, String message);
}
