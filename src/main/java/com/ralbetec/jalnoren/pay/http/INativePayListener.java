/*
 * A single result method for a native payment, giving a status code plus a message.
 */
package com.ralbetec.jalnoren.pay.http;

import com.ralbetec.jalnoren.pay.http.server.platform.bean.*;

import java.util.List;

public interface INativePayListener {
    /**
     * statusCode：0 成功，1 失败，2 取消
     */
    void result(int statusCode, String message);
}
