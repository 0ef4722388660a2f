/*
 * Only failures are reported here, as a message; there is no success method.
 */
package com.ralbetec.jalnoren.pay.http;

import com.ralbetec.jalnoren.pay.http.server.platform.bean.*;

import java.util.List;

public interface IRestorePurchaseCallback {
    void onFail(String message);
}
