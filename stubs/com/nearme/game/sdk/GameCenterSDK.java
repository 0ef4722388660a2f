// Stand-in for the OPPO game-center pay SDK (com.nearme.game.sdk), which no registry serves. No store: every
// order answers onFailure(1004, cancelled), i.e. unpaid. Only test code may set paid to true.
package com.nearme.game.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GameCenterSDK {
    public static final int PAY_CANCEL = 1004;
    /** Set only by tests. */
    public static volatile boolean paid = false;
    private static final GameCenterSDK INSTANCE = new GameCenterSDK();

    public static void init(String appSecret, Context context) {
    }

    public static GameCenterSDK getInstance() {
        return INSTANCE;
    }

    public void doPay(Context context, String payInfoJson, final ApiCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callback.onSuccess("支付成功");
                } else {
                    callback.onFailure("支付取消", PAY_CANCEL);
                }
            }
        });
    }
}
