// Stand-in for the vivo union pay SDK (com.vivo.unionsdk.open), which no registry serves. No store: every
// order answers -1 (cancelled), i.e. unpaid. Only test code may set paid to true (then 0).
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class VivoUnionSDK {
    public static final int PAYMENT_RESULT_CODE_SUCCESS = 0;
    public static final int PAYMENT_RESULT_CODE_CANCEL = -1;
    /** Set only by tests. */
    public static volatile boolean paid = false;

    public static void initSdk(Context context, String appId, boolean isDebug) {
    }

    public static void payV2(Activity activity, String payInfoJson, final VivoPayCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onVivoPayResult(paid ? PAYMENT_RESULT_CODE_SUCCESS : PAYMENT_RESULT_CODE_CANCEL, "");
            }
        });
    }
}
