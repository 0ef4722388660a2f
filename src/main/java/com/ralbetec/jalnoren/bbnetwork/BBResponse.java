package com.ralbetec.jalnoren.bbnetwork;

import android.text.TextUtils;

/**
 * The server's answer frame. Older interfaces answer status/info ("1" is success), newer ones
 * resultCode/resultMessage ("0" is success); EncryptionInterceptor copies the new pair into the old one.
 */
public class BBResponse<T> {
    private String status;
    private String info;
    private String resultCode;
    private String resultMessage;
    private T data;

    public boolean isSuccess() {
        return TextUtils.equals(status, "1") || TextUtils.equals(resultCode, "0");
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    /** The new message, else the old info. */
    public String getResultMessage() {
        return resultMessage != null ? resultMessage : info;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
