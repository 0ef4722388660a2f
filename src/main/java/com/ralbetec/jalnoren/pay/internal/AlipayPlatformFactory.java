/*
 * Alipay channel. pay reads the order string from params, runs the SDK on a new thread named
 * "alipay" and reports the map the SDK returns. The converter then maps that map's resultStatus to
 * a PayResult.
 */
package com.ralbetec.jalnoren.pay.internal;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝 App 支付。订单串在参数 orderInfo 中；SDK 调用会阻塞，放在工作线程。
 * resultStatus 9000 成功，6001 取消，8000/6004 待确认（交服务端确认），其他失败
 */
public class AlipayPlatformFactory extends AbstractPlatformFactory {

    @Override
    public IPay getPay(Activity activity) {
        return new AbstractChannelPay(activity) {
            @Override
            public void pay(final Map<String, Object> params) {
                // orderInfo is present when build could not parse the parameters as JSON, or when
                // the JSON has that key; otherwise string turns the null into "".
                final String orderInfo = string(params.get("orderInfo"));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The result is reported from this worker thread; PayGlobalController
                        // moves delivery to the main thread.
                        report(new PayTask(activity).payV2(orderInfo, true));
                    }
                }, "alipay").start();
            }
        };
    }

    @Override
    public IPayResultConverter resultConverter() {
        return new IPayResultConverter() {
            @Override
            public PayResult convert(Object platformResult) {
                @SuppressWarnings("unchecked")
                Map<String, String> map = (Map<String, String>) platformResult;
                // A null result map gives a null status, which falls through to STATUS_FAIL with
                // an empty error.
                String status = map != null ? map.get("resultStatus") : null;
                String memo = map != null ? map.get("memo") : "";
                if ("9000".equals(status)) {
                    return new PayResult(PayResult.STATUS_SUCCESS, status, "");
                } else if ("6001".equals(status)) {
                    return new PayResult(PayResult.STATUS_CANCEL, status, memo);
                } else if ("8000".equals(status) || "6004".equals(status)) {
                    // Pending result: for example, resultStatus "8000" gives PayResult(99, "8000",
                    // memo). Status 99 has no named constant in PayResult.
                    return new PayResult(99, status, memo);
                }
                return new PayResult(PayResult.STATUS_FAIL, status, memo);
            }
        };
    }
}
