/*
 * Channel-neutral payment outcome passed to the listener. Only statuses 1, 2 and 3 have constants;
 * channel converters also create raw statuses such as 98 for WeChat and 99 for Alipay. message
 * starts null and is the only field with a setter. getResult returns the live map, so callers fill
 * it in place.
 */
package com.ralbetec.jalnoren.pay.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * 统一支付结果。status：1 成功，2 失败，3 取消，16 二维码，97 小程序回调，98/99 待服务端确认
 */
public class PayResult {
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAIL = 2;
    public static final int STATUS_CANCEL = 3;

    private int status;
    private String code;
    private String error;
    private String message;
    private Map<String, Object> result = new HashMap<>();

    public PayResult(int status, String code, String error) {
        this.status = status;
        this.code = code;
        this.error = error;
    }

    public int getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Map<String, Object> getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "PayResult{status=" + status + ", code='" + code + "', error='" + error + "', message='" + message + "', result=" + result + "}";
    }
}
