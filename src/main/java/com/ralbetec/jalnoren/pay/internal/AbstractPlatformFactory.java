/*
 * Finds and caches the per-channel factory named in the app manifest, and defines the hooks each
 * channel implements. init and terminate run for the whole app, getPay starts a payment,
 * resultConverter turns raw SDK results into PayResult, and params builds the pay map. One
 * instance per class name is kept for the life of the process, so any state a factory keeps is
 * shared by every payment.
 */
package com.ralbetec.jalnoren.pay.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.jalnoren.pay.PayConfig;
import com.ralbetec.jalnoren.pay.PayType;

import java.util.HashMap;
import java.util.Map;

/**
 * 渠道支付工厂。应用在 manifest 的 meta-data "JALNOREN_PAY_&lt;类型&gt;" 里写工厂类名，
 * 华为应用内支付的专用类写在 "JALNOREN_SPECIAL_PAY_HUAWEI"。未配置的类型没有工厂。
 */
public abstract class AbstractPlatformFactory {
    /**
     * Cache keyed by class name and guarded by synchronizing on the map itself.
     */
    private static final Map<String, AbstractPlatformFactory> FACTORIES = new HashMap<>();

    /**
     * Returns null for a null argument, a missing meta-data entry, or a class that cannot be
     * loaded, cast or created; callers treat null as a channel that is not configured.
     */
    public static AbstractPlatformFactory factory(Context context, PayType payType) {
        if (context == null || payType == null) {
            return null;
        }
        String className = getMetaData(context, "JALNOREN_PAY_" + payType.name());
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        synchronized (FACTORIES) {
            AbstractPlatformFactory factory = FACTORIES.get(className);
            if (factory == null) {
                try {
                    // Needs a public no-argument constructor. A failure is not cached, so the next
                    // call tries again and logs again.
                    factory = (AbstractPlatformFactory) Class.forName(className).newInstance();
                    FACTORIES.put(className, factory);
                } catch (Exception e) {
                    LogUtil.e("AbstractPlatformFactory factory fail:" + className, e);
                    return null;
                }
            }
            return factory;
        }
    }

    /**
     * Unlike factory, this method needs a non-null payType; it returns null when the key is
     * absent.
     */
    public static String getPlatformSpecialClassName(Context context, PayType payType) {
        return getMetaData(context, "JALNOREN_SPECIAL_PAY_" + payType.name());
    }

    private static String getMetaData(Context context, String key) {
        try {
            // Manifest meta-data is read on every call; only the created factory is cached, not
            // the looked-up class name.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            return metaData != null ? metaData.getString(key) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public void init(Application application, PayConfig payConfig) {
    }

    public void terminate(Application application) {
    }

    public abstract IPay getPay(Activity activity);

    public abstract IPayResultConverter resultConverter();

    public AbstractPayParams params() {
        return new AbstractPayParams.Default();
    }

    public void destroy(Activity activity) {
    }
}
