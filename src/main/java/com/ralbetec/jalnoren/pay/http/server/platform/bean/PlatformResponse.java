/*
 * Generic platform reply envelope whose read-only fields are filled from outside, not by any
 * constructor or setter here. isSuccess is true only for the exact string "0"; a null resultCode
 * or " 0" counts as failure.
 */
package com.ralbetec.jalnoren.pay.http.server.platform.bean;

/**
 * 平台应答：resultCode 为 "0" 即成功，data 为结果
 */
public class PlatformResponse<T> {
    private String resultCode;
    private String resultMessage;
    private T data;

    public boolean isSuccess() {
        return "0".equals(resultCode);
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{resultCode='" + resultCode + "', resultMessage='" + resultMessage + "', data=" + data + "}";
    }
}
