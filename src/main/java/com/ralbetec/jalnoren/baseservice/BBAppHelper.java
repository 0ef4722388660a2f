/*
 * Static, process-wide helper that holds app settings and wires up the listener managers. init
 * posts an AppStartInfo refresh to the callback thread manager and registers four listener
 * interfaces with BBLifecycleManager, each mapped to a lambda that returns its manager singleton.
 * The other static fields are plain settings read back through their getters. setLocale and
 * resetLocale work as a pair: setLocale stores the locale and its derived language code, and
 * resetLocale does nothing until setLocale has supplied a non-null locale.
 */
package com.ralbetec.jalnoren.baseservice;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.BBLifecycleManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.baseservice.bean.AppConfig;
import com.ralbetec.jalnoren.baseservice.bean.AppStartInfo;
import com.ralbetec.jalnoren.baseservice.core.AppCallbackThreadManager;
import com.ralbetec.jalnoren.baseservice.homepage.HomePageShowManager;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBActivityLifecycle;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBActivityResult;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBHomePageLifecycle;
import com.ralbetec.jalnoren.baseservice.interfaces.IRequestPermissionsResult;
import com.ralbetec.jalnoren.utils.LanguageUtil;

import java.util.Locale;
import java.util.Map;

/**
 * Description：全局工具类
 *
 */
public class BBAppHelper {

    public static final String TAG = "AppHelper";
    private static String mChannel;
    private static boolean isInternationalApp;
    /**
     * Defaults: callbackOnUIThread and autoInitSDK start true, initSDKAsync and isInternationalApp
     * start false, and the channel, locale and language start null.
     */
    private static boolean callbackOnUIThread = true;
    private static boolean initSDKAsync;
    private static boolean autoInitSDK = true;
    private static Locale appLocale;
    private static String appLanguage;

    public static void init() {
        // The refresh runs later on the callback thread, so init returns before it finishes. A
        // getAppStartInfo call made right after init can see the state from before the update, and
        // failures are only printed.
        AppCallbackThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    AppStartInfo.getAppStartInfo().update();
                }catch (Exception e){e.printStackTrace();}
            }
        });

        // Each registration passes a lambda, so the manager singleton is fetched only when
        // BBLifecycleManager invokes it for that interface class.
        BBLifecycleManager.getInstance().addManager(IBBActivityResult.class, () -> BBActivityResultManager.getInstance());

        BBLifecycleManager.getInstance().addManager(IBBActivityLifecycle.class, () -> BBActivityLifecycleManager.getInstance());

        BBLifecycleManager.getInstance().addManager(IBBHomePageLifecycle.class, () -> BBHomePageLifecycleManager.getInstance());

        BBLifecycleManager.getInstance().addManager(IRequestPermissionsResult.class, () -> BBPermissionRequestManager.getInstance());
    }

    public static boolean isMainActivity(Activity activity) {
        return HomePageShowManager.isMainActivity(activity);
    }

    public static String getChannel() {
        return mChannel;
    }

    public static void setChannel(String channel) {
        mChannel = channel;
    }

    public static String getVersionName() {
        return BBHelper.getAppInfo().getVersionName();
    }

    public static int getVersionCode() {
        return BBHelper.getAppInfo().getVersionCode();
    }

    public static void setLocale(Locale locale) {
        appLocale = locale;
        // The language code is derived once, here, through getAndroidLanguage. Passing null clears
        // appLocale, which turns later resetLocale calls into no-ops.
        appLanguage = getAndroidLanguage(appLocale);
    }

    public static void resetLocale(Context context) {
        if(context != null && appLocale != null) {
            try {
                Resources resources = context.getResources();
                Configuration configuration = resources.getConfiguration();
                // appLanguage is in getAndroidLanguage's mapped form; for example, zh_TW gives
                // "zht". When LanguageUtil's current code already equals it, the resources are
                // left untouched.
                if(TextUtils.equals(LanguageUtil.getAndroidLanguage(), appLanguage)) {
                    return;
                }
                DisplayMetrics dm = resources.getDisplayMetrics();
                // The Configuration taken from these resources is changed in place and then
                // written back with the current display metrics; any exception on the way is
                // printed and swallowed.
                configuration.setLocale(appLocale);
                resources.updateConfiguration(configuration, dm);
            }catch (Exception e){e.printStackTrace();}
        }
    }

    /**
     * Returns Locale.getLanguage unchanged except for "zh". For "zh" the country comes from
     * locale itself. A country equal to SIMPLIFIED_CHINESE's gives
     * "zh"; any other gives "zht". Example: "en" yields "en"; "zh" with a non-Chinese country
     * yields "zht".
     */
    private static String getAndroidLanguage(Locale locale) {
        String language;
        // A null locale falls back to the device language code reported by LanguageUtil, without
        // applying the zh mapping below.
        if (locale == null) {
            return LanguageUtil.getAndroidLanguage();
        }
        language = locale.getLanguage();
        try {
            if (TextUtils.equals("zh", language)) {
                String country = locale.getCountry();
                // Locale.SIMPLIFIED_CHINESE is zh_CN, and the match ignores case. So zh_CN or
                // zh_cn gives "zh", while zh_TW, zh_HK or a bare "zh" with an empty country gives
                // "zht".
                if (Locale.SIMPLIFIED_CHINESE.getCountry().equalsIgnoreCase(country)) {
                    language = "zh";
                } else {
                    language = "zht";
                }
            }
        } catch (Throwable e) {
            // ignore e
        }
        return language;
    }

    public static boolean isInternationalApp() {
        return isInternationalApp;
    }

    public static void setIsInternationalApp(boolean isInternationalApp) {
        BBAppHelper.isInternationalApp = isInternationalApp;
    }

    public static void setCallbackOnUIThread(boolean callbackOnUIThread) {
        BBAppHelper.callbackOnUIThread = callbackOnUIThread;
    }

    public static boolean callbackOnUIThread() {
        return callbackOnUIThread;
    }

    public static void setInitSDKAsync(boolean initSDKAsync) {
        BBAppHelper.initSDKAsync = initSDKAsync;
    }

    public static boolean initSDKAsync() {
        return initSDKAsync;
    }

    public static void setAutoInitSDK(boolean autoInitSDK) {
        BBAppHelper.autoInitSDK = autoInitSDK;
    }

    public static boolean autoInitSDK() {
        return autoInitSDK;
    }

    public static AppStartInfo getAppStartInfo() {
        return AppStartInfo.getAppStartInfo();
    }

    public static AppConfig getAppConfig() {
        return AppConfig.getConfig();
    }

    public static String getAppConfigString() {
        // Serialised on every call, so the string reflects the config at that moment.
        return JsonUtil.toJson(AppConfig.getConfig());
    }

    public static Map<String, Object> getAppConfigMap() {
        // The config is serialised to JSON and parsed back into a generic map keyed by the JSON
        // field names, so the values take whatever types JsonUtil produces for untyped JSON.
        return JsonUtil.fromJson(JsonUtil.toJson(getAppConfig()), new TypeToken<Map<String, Object>>(){}.getType());
    }
}
