/*
 * Single entry point for payments. The app calls initializeInApplication once. It initialises
 * every platform factory that resolves and records the pay types on offer. For each payment the
 * caller gets the shared instance, chains payType, params, an optional customPayParamsMap and
 * setOnPaymentListener, and then calls start. start builds the parameter map, stores it in
 * PayGlobalController together with the factory's result converter, and passes it to the IPay
 * created for the current activity. exitApp and destroy later read the singleton's activity, type,
 * factory and IPay, and most methods first let a Robust PatchProxy patch replace their body.
 */
package com.ralbetec.jalnoren.pay;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pay.internal.AbstractPayParams;
import com.ralbetec.jalnoren.pay.internal.AbstractPlatformFactory;
import com.ralbetec.jalnoren.pay.internal.BayBusPayHelper;
import com.ralbetec.jalnoren.pay.internal.IPay;
import com.ralbetec.jalnoren.pay.internal.IPayResultConverter;
import com.ralbetec.jalnoren.pay.internal.LogUtil;
import com.ralbetec.jalnoren.pay.internal.PayGlobalController;
import com.ralbetec.jalnoren.pay.internal.ThreadHelper;
import com.ralbetec.jalnoren.pay.internal.VersionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付统一入口
 */
public class JalnoRenPay {

    /**
     * Set only by a loaded Robust patch; each PatchProxy.proxy call below checks it to decide
     * whether the method body is replaced.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created by start from the factory for the current activity; exitApp only delegates when it
     * is non-null.
     */
    private IPay mPay;
    /**
     * The factory and the type below are set together by payType; start refuses to run while
     * either is null.
     */
    private AbstractPlatformFactory mPlatformFactory;
    private PayType mPayType;
    /**
     * Raw JSON passed to the chosen AbstractPayParams builder in getParams.
     */
    private String mParamsJson;
    private Activity mActivity;
    /**
     * Per-type parameter builders that take precedence over the factory's own builder in
     * getParams.
     */
    private Map<PayType, AbstractPayParams> customPayParamsMap;
    private static JalnoRenPay mInstance;


    /**
     * Returns the shared static list itself, so callers see later additions and can modify it.
     */
    public static List<PayType> getPayTypeList() {
        return payTypeList;
    }

    //支持的支付平台
    private static List<PayType> payTypeList = new ArrayList<>();

    private JalnoRenPay(Activity activity) {
        this.mActivity = activity;
    }

    public static JalnoRenPay getInstance(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, "getInstance(Activity)", new Class[]{Activity.class}, JalnoRenPay.class);
        if (result.isSupported) {
            return (JalnoRenPay) result.result;
        }
        // Creation is locked so that concurrent first calls build one instance and run
        // ThreadHelper.init once. The activity is rebound on every call, outside the lock, so
        // payType, setOnPaymentListener and start use the latest caller's activity.
        synchronized (JalnoRenPay.class) {
            if (mInstance == null) {
                mInstance = new JalnoRenPay(activity);
                ThreadHelper.init();
            }
        }
        mInstance.mActivity = activity;
        return mInstance;
    }

    /**
     * Returns null before the first getInstance(Activity) call and after destroy.
     */
    public static JalnoRenPay getInstance() {
        return mInstance;
    }

    /**
     * application中初始化
     */
    public static void initializeInApplication(Application application, PayConfig payConfig) {
        if (PatchProxy.proxy(new Object[]{application, payConfig}, null, changeQuickRedirect, true, "initializeInApplication(Application,PayConfig)", new Class[]{Application.class, PayConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("JalnoRenPay", "init packageName:" + (application != null ? application.getPackageName() : "") + ",versionName:" + BuildConfig.VERSION_NAME + ",versionCode:" + VersionUtil.getVersionCode(BuildConfig.VERSION_NAME) + ",buildTime:" + BuildConfig.build_time + ",git_commit:" + BuildConfig.git_commit + ",minify_enabled:" + BuildConfig.MINIFY_ENABLED);
        // payConfig must be non-null, since toString is called on it.
        LogUtil.i("JalnoRenPay initialize payConfig:" + payConfig.toString());

        // A type is listed only when its factory resolves, and only those types get init with the
        // config.
        for (PayType payType : PayType.values()) {
            AbstractPlatformFactory payMethodFactory = AbstractPlatformFactory.factory(application, payType);
            if (payMethodFactory != null) {
                payMethodFactory.init(application, payConfig);
                payTypeList.add(payType);
            }
        }
        // QR-code types are listed unconditionally. The list is never cleared, so calling this
        // method again appends every entry again.
        JalnoRenPay.payTypeList.add(PayType.ALI_QRCODE);
        JalnoRenPay.payTypeList.add(PayType.WECAHT_QRCODE);
        JalnoRenPay.payTypeList.add(PayType.UNION_QRCODE);

        //配置了华为专用支付类时加入华为支付
        if (!TextUtils.isEmpty(AbstractPlatformFactory.getPlatformSpecialClassName(application, PayType.HUAWEI))) {
            JalnoRenPay.payTypeList.add(PayType.HUAWEI);
        }

        BayBusPayHelper.registerLifecycleCallbacks(application);
    }

    /**
     * application中终止
     */
    public static void terminate(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, "terminate(Application)", new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each type whose factory resolves gets terminate, matching the types that received init.
        for (PayType payType : PayType.values()) {
            AbstractPlatformFactory payMethodFactory = AbstractPlatformFactory.factory(application, payType);
            if (payMethodFactory != null) {
                payMethodFactory.terminate(application);
            }
        }
    }

    public IPay getPay() {
        return mPay;
    }

    /**
     * 支付方式
     */
    public JalnoRenPay payType(PayType payType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{payType}, this, changeQuickRedirect, false, "payType(PayType)", new Class[]{PayType.class}, JalnoRenPay.class);
        if (result.isSupported) {
            return (JalnoRenPay) result.result;
        }
        // Must come before setOnPaymentListener and start. The factory is resolved against the
        // activity bound by getInstance(Activity), and a null factory makes start return false.
        mPayType = payType;
        mPlatformFactory = AbstractPlatformFactory.factory(mActivity, payType);
        return this;
    }

    public JalnoRenPay debug(boolean debug) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(debug ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "debug(boolean)", new Class[]{Boolean.TYPE}, JalnoRenPay.class);
        if (result.isSupported) {
            return (JalnoRenPay) result.result;
        }
        LogUtil.setDebug(debug);
        return this;
    }

    public JalnoRenPay params(String paramsJson) {
        mParamsJson = paramsJson;
        return this;
    }

    public JalnoRenPay customPayParamsMap(Map<PayType, AbstractPayParams> customPayParamsMap) {
        this.customPayParamsMap = customPayParamsMap;
        return this;
    }

    public JalnoRenPay setOnPaymentListener(IOnPaymentListener onPaymentListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{onPaymentListener}, this, changeQuickRedirect, false, "setOnPaymentListener(IOnPaymentListener)", new Class[]{IOnPaymentListener.class}, JalnoRenPay.class);
        if (result.isSupported) {
            return (JalnoRenPay) result.result;
        }
        // Reads the type and activity already set, so calling this before payType registers the
        // observer with a null type.
        PayGlobalController.getInstance().registerLifecycleObserver(mPayType, mActivity, onPaymentListener);
        return this;
    }

    /**
     * 调取支付
     */
    public boolean start() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "start()", new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Parameters are built before the null checks; getParams yields an empty map when neither
        // a custom builder nor a factory exists.
        Map<String, Object> params = getParams();
        if (mPlatformFactory == null || mPayType == null || params == null) {
            return false;
        }
        // Extras and the result converter are stored globally before pay is invoked on the new
        // IPay.
        PayGlobalController.getInstance().putExtras(params);
        mPay = mPlatformFactory.getPay(mActivity);
        IPayResultConverter resultConverter = mPlatformFactory.resultConverter();
        PayGlobalController.getInstance().setConverterAdapter(resultConverter);
        if (mPay != null) {
            mPay.pay(params);
        }
        // Returned even when the factory produced no IPay, so true means only that the checks
        // passed.
        return true;
    }

    private Map<String, Object> getParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getParams()", new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Object> build = new HashMap();
        // A custom builder for the current type wins. For example, with a map holding only ALIPAY,
        // a WECHAT payment falls through to the factory's params().
        if (customPayParamsMap != null && customPayParamsMap.get(mPayType) != null) {
            build = customPayParamsMap.get(mPayType).build(mParamsJson);
        } else if (mPlatformFactory != null) {
            build = mPlatformFactory.params().build(mParamsJson);
        }
        return build;
    }

    /**
     * 退出程序
     */
    public void exitApp(Activity activity, ExitCallback exitCallback) {
        if (PatchProxy.proxy(new Object[]{activity, exitCallback}, this, changeQuickRedirect, false, "exitApp(Activity,ExitCallback)", new Class[]{Activity.class, ExitCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mPay != null) {
            mPay.exitApp(activity, exitCallback);
        }
    }

    /**
     * 释放支付资源
     */
    public void destroy(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "destroy(Activity)", new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // With mInstance cleared, getInstance() returns null until getInstance(Activity) builds a
        // new instance, which also reruns ThreadHelper.init.
        PayGlobalController.getInstance().release();
        mInstance = null;
        if (mPlatformFactory != null) {
            mPlatformFactory.destroy(activity);
        }
    }
}
