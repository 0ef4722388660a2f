/*
 * Single-shot result callback: a typed value on success, or a message string on failure.
 */
package com.ralbetec.jalnoren.pay.http.flow;

public interface ResultCallback<T> {
    void onSuccess(T data);

    void onFail(String message);
}
