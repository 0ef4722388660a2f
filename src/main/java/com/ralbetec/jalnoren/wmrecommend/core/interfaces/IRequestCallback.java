package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

public interface IRequestCallback {
    /**
     * The data part of the server's answer, as JSON.
     */
    void success(String data);

    void fail(String code, String msg);
}
