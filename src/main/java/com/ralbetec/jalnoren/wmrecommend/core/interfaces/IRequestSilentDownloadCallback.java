package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

public interface IRequestSilentDownloadCallback {
    void requestIng();

    /**
     * The market's download parameters, as JSON.
     */
    void success(String data);

    void fail(String msg);
}
