package com.jalnoren.bean;

import android.text.TextUtils;

/**
 * Answer frame of the account server's app calls: status "1" is success, info the message, data the
 * payload.
 */
public class BaseRespBean<T> {
    private String status;
    private String info;
    private T data;

    public boolean isSuccess() {
        return TextUtils.equals(status, "1");
    }

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }
}
