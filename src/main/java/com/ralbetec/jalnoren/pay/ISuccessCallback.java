/*
 * A two-way outcome: onSuccess carries a T result, and onFail carries the exception.
 */
package com.ralbetec.jalnoren.pay;

public interface ISuccessCallback<T> {
    void onSuccess(T result);

    void onFail(Exception e);
}
