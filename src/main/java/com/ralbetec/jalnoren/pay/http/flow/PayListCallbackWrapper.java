/*
 * Merges the callbacks of several QR-code orders into one IPayCallback, where size is the number
 * of orders. QR codes from all orders are collected and handed over in one call once every order
 * has either answered onQrcode or failed, and only if at least one code was collected. The first
 * onServerSuccess or onCancel finishes the wrapper. onFail finishes it only when failures reach
 * size. After that, success, cancel and fail calls are dropped. The methods that touch the
 * counters are synchronized, so orders may report from different threads.
 */
package com.ralbetec.jalnoren.pay.http.flow;

import android.util.Pair;

import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.http.IPayCallback;
import com.ralbetec.jalnoren.pay.http.PayOrderInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 多个二维码订单共用一个回调：二维码在全部订单都给出（或失败）后合并交出一次；
 * 第一个成功即结束，全部失败才算失败
 */
public class PayListCallbackWrapper implements IPayCallback {
    private final IPayCallback callback;
    private final int size;
    /**
     * Accumulates codes from every order. Delivery hands out a copy, so later additions do not
     * change a list the caller already holds.
     */
    private final List<Pair<PayType, String>> qrcodes = new ArrayList<>();
    private int qrcodeAnswers;
    private int failures;
    private boolean finished;

    public PayListCallbackWrapper(IPayCallback callback, int size) {
        this.callback = callback;
        this.size = size;
    }

    @Override
    public synchronized void onQrcode(List<Pair<PayType, String>> qrcodeList) {
        if (qrcodeList != null) {
            qrcodes.addAll(qrcodeList);
        }
        qrcodeAnswers++;
        deliverQrcodes();
    }

    private void deliverQrcodes() {
        // The sum only grows, and this check runs only when it grows, so delivery fires once, when
        // the sum reaches size exactly. Example with size 3: two onQrcode calls and one onFail
        // give 2 + 1 == 3, so the merged list goes out; a fourth answer gives 4 and sends nothing.
        if (qrcodeAnswers + failures == size && callback != null && !qrcodes.isEmpty()) {
            callback.onQrcode(new ArrayList<>(qrcodes));
        }
    }

    @Override
    public synchronized void onSuccess(PayType payType, PayOrderInfoBean payOrderInfoBean) {
        if (finished) {
            return;
        }
        if (callback != null) {
            // Passed on without setting finished. Each order's client-side success still goes
            // through until a server success, a cancel or the last failure finishes the wrapper.
            callback.onSuccess(payType, payOrderInfoBean);
        }
    }

    @Override
    public synchronized void onServerSuccess(PayType payType, PayOrderInfoBean payOrderInfoBean) {
        if (finished) {
            return;
        }
        finished = true;
        if (callback != null) {
            callback.onServerSuccess(payType, payOrderInfoBean);
        }
    }

    @Override
    public synchronized void onCancel() {
        if (finished) {
            return;
        }
        finished = true;
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public synchronized void onFail(int reason, String mark) {
        if (finished) {
            return;
        }
        failures++;
        // Only the last order's reason and mark are passed on. Earlier failures are only counted,
        // and they can release the collected QR codes instead.
        if (failures >= size) {
            finished = true;
            if (callback != null) {
                callback.onFail(reason, mark);
            }
        } else {
            deliverQrcodes();
        }
    }

    @Override
    public void onProductOwned() {
        if (callback != null) {
            callback.onProductOwned();
        }
    }

    @Override
    public void onRequestSuccess() {
        if (callback != null) {
            callback.onRequestSuccess();
        }
    }

    @Override
    public void onRequestFail() {
        if (callback != null) {
            callback.onRequestFail();
        }
    }

    @Override
    public synchronized void onServerFail(String message) {
        // Passed on only once failures have reached size. A server failure neither counts as a
        // failure nor checks finished.
        if (failures >= size && callback != null) {
            callback.onServerFail(message);
        }
    }
}
