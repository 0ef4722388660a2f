// Stand-in for the Xiaomi game-center pay SDK (com.xiaomi.gamecenter.sdk), which no registry serves. No store:
// every order answers -18004 (cancelled), i.e. unpaid. Only test code may set paid to true (then 0).
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MiCommplatform {
    public static final int MI_XIAOMI_PAYMENT_SUCCESS = 0;
    public static final int MI_XIAOMI_PAYMENT_ERROR_CANCEL = -18004;

    /** Set only by tests. */
    public static volatile boolean paid = false;
    private static final MiCommplatform INSTANCE = new MiCommplatform();

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void miUniPay(Activity activity, String orderJson, String account, final OnPayProcessListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.finishPayProcess(paid ? MI_XIAOMI_PAYMENT_SUCCESS : MI_XIAOMI_PAYMENT_ERROR_CANCEL);
            }
        });
    }
}
