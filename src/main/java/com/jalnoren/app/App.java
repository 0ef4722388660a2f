package com.jalnoren.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.DisplayMetrics;

import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.BaseServiceConfig;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;
import com.ralbetec.jalnoren.ds.DebugSystemHelper;
import com.ralbetec.android.base.ModuleExistException;

import jonathanfinerty.once.Once;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * The Application: sets up the base library and the module registry (AppModules), keeps the app's
 * info (package, version, channel, meta-data, screen) and tracks its activities (current one,
 * the game host activity) so that it can exit or restart.
 */
public class App extends Application {
    private static App instance;
    /**
     * Handler of the main thread, and the main thread's id.
     */
    public static final Handler mHandler = new Handler(Looper.getMainLooper());
    public static int mMainThreadTid;
    /**
     * The app may write to the public storage directory.
     */
    public static boolean writeSDCard;

    public int processId;
    public Activity mainActivity;
    public boolean isFromWonderland;
    public boolean isLockGameBackPress;
    public boolean isScreenVertical;
    public String packName;
    public String channel;
    public int versionCode;
    public Bundle METADATA = new Bundle();
    public String uninstallApk;
    /**
     * The game runs on Unity (true) or Cocos2d-x (false).
     */
    public boolean u3d;
    public boolean isMainProcess;
    /**
     * The screen is in portrait now (follows configuration changes).
     */
    public boolean isCurScreenVertical;
    /**
     * Class name of the activity last resumed.
     */
    public String currentClassName;
    /**
     * Time of the last handled click (to drop repeated clicks).
     */
    public long lastTime;

    private final AppInfo appInfo = new AppInfo();
    private final GameConf gameConf = new GameConf();
    private final PhoneConf phoneConf = new PhoneConf();
    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    private WeakReference<Activity> curAct;

    public static App get() {
        return instance;
    }

    public static App get(Context context) {
        if (instance == null && context != null && context.getApplicationContext() instanceof App) {
            instance = (App) context.getApplicationContext();
        }
        return instance;
    }

    public static AppInfo getAppInfo() {
        return instance.appInfo;
    }

    public static GameConf getGameConf() {
        return instance.gameConf;
    }

    public static PhoneConf getPhoneConf() {
        return instance.phoneConf;
    }

    public static Bundle getMetaData() {
        return instance.METADATA;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ModuleManager.initAttachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mMainThreadTid = Process.myTid();
        packName = getPackageName();
        readPackageInfo();
        channel = METADATA.getString("UMENG_CHANNEL", "official");
        readScreen();
        registerActivityLifecycleCallbacks(new ActivityTracker());

        Once.initialise(this);
        ModuleManager.init(this);
        BaseServiceConfig.init(channel);
        BaseServiceConfig.registerActivityLifecycleCallback(this);
        isMainProcess = BBHelper.isMainProcess();
        // debug builds: the debug console (net logs in every process, the console in the main one)
        try {
            DebugSystemHelper.INSTANCE.init();
        } catch (ModuleExistException e) {
            e.printStackTrace();
        }
        writeSDCard = BBHelper.isExternalStorageDirCanWrite();
        if (isMainProcess) {
            AppModuleManager.get().init(this, AppModules.CLASS_NAMES);
        }
    }

    private void readPackageInfo() {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packName, 0);
            versionCode = pi.versionCode;
            appInfo.versionCode = pi.versionCode;
            appInfo.versionName = pi.versionName;
            ApplicationInfo ai = pm.getApplicationInfo(packName, PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                METADATA = ai.metaData;
            }
            Object productId = METADATA.get("BUSINESS_PRODUCT_ID");
            appInfo.appProductId = productId == null ? "" : String.valueOf(productId);
            appInfo.certType = METADATA.getString("CERT_TYPE", "");
            appInfo.companySign = signatureSha1(pm);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appInfo.packName = packName;
    }

    @SuppressWarnings("deprecation")
    private String signatureSha1(PackageManager pm) {
        try {
            PackageInfo pi = pm.getPackageInfo(packName, PackageManager.GET_SIGNATURES);
            if (pi.signatures == null || pi.signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(pi.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private void readScreen() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        isScreenVertical = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        isCurScreenVertical = isScreenVertical;
        // The screen sizes are kept for the orientation the app runs in.
        int w = dm.widthPixels, h = dm.heightPixels;
        phoneConf.width = isScreenVertical ? Math.min(w, h) : Math.max(w, h);
        phoneConf.height = isScreenVertical ? Math.max(w, h) : Math.min(w, h);
        gameConf.width = phoneConf.width;
        gameConf.height = phoneConf.height;
        // In design units: the long side, the short side, and the side margin past a 1920-unit width.
        float unit = com.superdo.magina.autolayout.AutoLayout.getUnitSize();
        phoneConf.heightUnit = Math.round(Math.max(w, h) / unit);
        phoneConf.widthUnit = Math.round(Math.min(w, h) / unit);
        phoneConf.marginLRUnit = Math.max(0, (phoneConf.heightUnit - 1920) / 2);
    }

    /**
     * Called once the privacy agreement is accepted, before SDK init: from now on the app may use
     * the user's data.
     */
    public void dealInfo() {
        BBHelper.setUserGranted(true);
        BBAppHelper.getAppStartInfo().update();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isCurScreenVertical = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * The activity last resumed (or created), while it lives.
     */
    public Activity getCurAct() {
        return curAct != null ? curAct.get() : null;
    }

    public Activity getCurrentAct() {
        return getCurAct();
    }

    /**
     * The live activity started before the newest one.
     */
    public Activity getLastAct() {
        synchronized (activities) {
            int alive = 0;
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity a = activities.get(i).get();
                if (a != null && !a.isFinishing() && ++alive == 2) {
                    return a;
                }
            }
        }
        return null;
    }

    /**
     * The newest live activity whose class name (full or simple) is the given name.
     */
    public Activity getActivityByString(String name) {
        if (name == null) {
            return null;
        }
        synchronized (activities) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity a = activities.get(i).get();
                if (a != null && (name.equals(a.getClass().getName()) || name.equals(a.getClass().getSimpleName())
                        || name.equals(a.toString()))) {
                    return a;
                }
            }
        }
        return null;
    }

    /**
     * Removes the default splash view from the activities that show it.
     */
    public void removeSplashView() {
        List<WeakReference<Activity>> copy;
        synchronized (activities) {
            copy = new ArrayList<>(activities);
        }
        for (WeakReference<Activity> ref : copy) {
            UIUtil.removeSplashView(ref.get());
        }
    }

    /**
     * Leaves the app: like exitImmediately, but the process ends a moment later so that work
     * posted by the finishing screens can run.
     */
    public void exit() {
        AppModuleManager.get().exit();
        finishAllActivities();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Process.killProcess(Process.myPid());
            }
        }, 500);
    }

    /**
     * Leaves the app at once: modules are told onExit, every activity is finished and the process
     * ends.
     */
    public void exitImmediately() {
        AppModuleManager.get().exit();
        finishAllActivities();
        Process.killProcess(Process.myPid());
    }

    /**
     * Ends this process so that the app starts again from scratch (the launcher activity is
     * started beforehand by the caller).
     */
    public void restart() {
        finishAllActivities();
        Process.killProcess(Process.myPid());
    }

    private void finishAllActivities() {
        List<WeakReference<Activity>> copy;
        synchronized (activities) {
            copy = new ArrayList<>(activities);
        }
        for (WeakReference<Activity> ref : copy) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (activities) {
                activities.add(new WeakReference<>(activity));
            }
            curAct = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (BBAppHelper.isMainActivity(activity)) {
                mainActivity = activity;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            curAct = new WeakReference<>(activity);
            currentClassName = activity.getClass().getName();
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (activities) {
                for (int i = activities.size() - 1; i >= 0; i--) {
                    Activity a = activities.get(i).get();
                    if (a == null || a == activity) {
                        activities.remove(i);
                    }
                }
            }
            if (mainActivity == activity) {
                mainActivity = null;
            }
            if (getCurAct() == activity) {
                curAct = null;
            }
        }
    }

    /**
     * The app's package and version.
     */
    public static class AppInfo {
        String packName;
        String versionName;
        int versionCode;
        /**
         * The product id of the app on the business server (meta-data BUSINESS_PRODUCT_ID).
         */
        public String appProductId;
        String certType;
        String companySign;

        /**
         * Names of the plugin modules in the app, comma-separated.
         */
        public String getPlugins() {
            StringBuilder sb = new StringBuilder();
            for (BBAppModule module : AppModuleManager.get().getModules()) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(module.getModuleName());
            }
            return sb.toString();
        }

        /**
         * The company the app is published under (meta-data CERT_TYPE).
         */
        public String getCertType() {
            return certType;
        }

        /**
         * SHA-1 of the app's signing certificate, in hex ("" when unsigned).
         */
        public String getCompanySign() {
            return companySign;
        }

        public String getPackName() {
            return packName;
        }

        public String getVersionName() {
            return versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }
    }

    /**
     * The game area: its size and whether rotation is locked.
     */
    public static class GameConf {
        int width;
        int height;
        boolean closeRotate;

        public int getWidth() {
            return width;
        }

        public boolean isCloseRotate() {
            return closeRotate;
        }
    }

    /**
     * The screen size in pixels, in the app's orientation.
     */
    public static class PhoneConf {
        public int width;
        public int height;
        public int widthUnit;
        public int heightUnit;
        public int marginLRUnit;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
