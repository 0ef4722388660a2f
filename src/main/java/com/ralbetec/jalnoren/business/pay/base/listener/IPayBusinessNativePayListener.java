/*
 * Callback for the outcome of a native payment. result receives SUCCESS (0), FAIL (1) or CANCEL
 * (2) together with a description.
 */
package com.ralbetec.jalnoren.business.pay.base.listener;

public interface IPayBusinessNativePayListener {
    int FAIL = 1;
    int CANCEL = 2;
    int SUCCESS = 0;

    void result(int result, String desc);
}
