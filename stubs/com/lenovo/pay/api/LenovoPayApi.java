// Stand-in for the Lenovo pay SDK (com.lenovo.pay), which no registry serves. No store: every order answers
// 2 (cancelled), i.e. unpaid. Only test code may set paid to true (then 0).
package com.lenovo.pay.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class LenovoPayApi {
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_CANCEL = 2;
    /** Set only by tests. */
    public static volatile boolean paid = false;

    public static void pay(Activity activity, String orderJson, final LenovoPayCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onPayResult(paid ? PAY_SUCCESS : PAY_CANCEL, paid ? "" : "用户取消");
            }
        });
    }
}
