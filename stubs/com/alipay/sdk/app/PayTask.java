// Stand-in for the Alipay app-pay SDK (com.alipay.sdk.app.PayTask), which no registry serves. It opens no
// wallet and takes no money: every order answers resultStatus 6001 (user cancelled), i.e. unpaid.
// Only test code may set paid to true (then 9000, paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Set only by tests. */
    public static volatile boolean paid = false;

    public PayTask(Activity activity) {
    }

    /** Blocking call (the real SDK runs it off the main thread); returns resultStatus, result, memo. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paid) {
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"}}");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
        }
        return result;
    }
}
