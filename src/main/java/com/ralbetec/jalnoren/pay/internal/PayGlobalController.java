/*
 * Holds one payment at a time for the whole process. The caller registers a listener and an
 * Activity and sets the channel converter and extras. Later the channel calls onPayResult, which
 * converts the raw result and posts it to the main thread. State changes happen under the
 * singleton's lock, and each new registration replaces the previous listener.
 */
package com.ralbetec.jalnoren.pay.internal;

import android.app.Activity;

import com.ralbetec.jalnoren.pay.IOnPaymentListener;
import com.ralbetec.jalnoren.pay.PayType;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 一次支付的全局状态：结果监听（随发起页面销毁而解除）、附加参数和结果转换器。
 * 渠道支付通过 onPayResult 回报原始结果，经转换器变成 PayResult 后在主线程交给监听。
 */
public class PayGlobalController {
    private static final PayGlobalController INSTANCE = new PayGlobalController();

    private PayType payType;
    /**
     * Weak, so the controller does not keep a destroyed Activity alive; onActivityDestroyed
     * compares it by identity.
     */
    private WeakReference<Activity> activityRef;
    private IOnPaymentListener listener;
    private final Map<String, Object> extras = new HashMap<>();
    private IPayResultConverter converter;

    public static PayGlobalController getInstance() {
        return INSTANCE;
    }

    public synchronized void registerLifecycleObserver(PayType payType, Activity activity, IOnPaymentListener listener) {
        this.payType = payType;
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
    }

    /**
     * Replaces all extras rather than merging; null clears them.
     */
    public synchronized void putExtras(Map<String, Object> params) {
        extras.clear();
        if (params != null) {
            extras.putAll(params);
        }
    }

    public synchronized Map<String, Object> getExtras() {
        // Returns a copy, so callers cannot change the stored extras.
        return new HashMap<>(extras);
    }

    public synchronized void setConverterAdapter(IPayResultConverter converter) {
        this.converter = converter;
    }

    public synchronized PayType getPayType() {
        return payType;
    }

    /**
     * 渠道支付结果。监听只收一次结果
     */
    @SuppressWarnings("unchecked")
    public void onPayResult(Object platformResult) {
        final IOnPaymentListener target;
        final PayResult result;
        // Taking and clearing the listener under the lock means a second result for the same
        // payment finds null and is only logged. A PayResult passes through untouched, as when
        // WeChat fails to launch. Without a converter, the raw value becomes a failure with code
        // "-1".
        synchronized (this) {
            target = listener;
            listener = null;
            if (platformResult instanceof PayResult) {
                result = (PayResult) platformResult;
            } else if (converter != null) {
                result = converter.convert(platformResult);
            } else {
                result = new PayResult(PayResult.STATUS_FAIL, "-1", String.valueOf(platformResult));
            }
        }
        if (target == null) {
            LogUtil.i("PayGlobalController onPayResult without listener:" + result);
            return;
        }
        // The listener is called outside the lock and on the main thread, whichever thread
        // reported the result.
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                target.onResult(result);
            }
        });
    }

    /**
     * 发起支付的页面销毁时解除监听
     */
    synchronized void onActivityDestroyed(Activity activity) {
        // Only the Activity that started the payment clears the listener here; the converter and
        // extras stay until release.
        if (activityRef != null && activityRef.get() == activity) {
            listener = null;
            activityRef = null;
        }
    }

    public synchronized void release() {
        listener = null;
        activityRef = null;
        converter = null;
        extras.clear();
        payType = null;
    }
}
