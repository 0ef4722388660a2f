/*
 * Static entry point for app-wide state: it holds the Application, fills in process name, package
 * name, version and debug flags lazily on first use, and answers foreground, storage-directory and
 * manifest meta-data queries. setAppContext must come first, since initialization and most queries
 * read the stored context; it also starts a background thread that runs the one-time
 * initialization. Every getter that calls ensureInit shares that single initialization, guarded by
 * a lock and a volatile flag. Foreground checks defer to the ProcessForegroundHelper and
 * AppForegroundHelper singletons, and add an ActivityManager check only in strict mode once the
 * user-granted flag is positive.
 */
package com.ralbetec.jalnoren.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.baseproxy.BaseModuleManager;
import com.ralbetec.jalnoren.base.manager.AppForegroundHelper;
import com.ralbetec.jalnoren.base.manager.DateWrapper;
import com.ralbetec.jalnoren.base.manager.ProcessForegroundHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.sp.CommonSpUtil;
import com.ralbetec.jalnoren.base.utils.ProcessHelper;
import com.ralbetec.jalnoren.utils.AssetsUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class BBHelper {

    public static final String TAG = "BBHelper";
    /**
     * Set only by setAppContext; getAppContext and getApplication return the same object.
     */
    private static Application APP_CONTEXT;

    /**
     * Filled with versionName and versionCode during initialization; if the package lookup fails
     * it keeps whatever BBAppInfo holds by default.
     */
    private static BBAppInfo mAppInfo = new BBAppInfo();
    /**
     * Changed only through setDebug and never touched by initialization, so a setDebug call is
     * kept whether it comes before or after init.
     */
    private static boolean mDebug = false;//自身的调试开关

    // 调试模式对应的系统属性键
    private static final String PROP_KEY_DEBUG = "debug.jalnoren.app";
    private static final String PROP_KEY_AUTO = "debug.jalnoren.auto";
    private static final String DEBUG_MODE_LOG = "log";
    private static final String DEBUG_MODE_GAME = "game";
    /**
     * Raw output of getprop for PROP_KEY_DEBUG; it stays null until initialization has run or if
     * the command fails.
     */
    private static String mDebugMode;//调试模式，取自系统属性
    /**
     * True when the property equals "all" or this package name, e.g. value "com.example" with
     * package "com.example".
     */
    private static boolean isDebugMode = false;
    private static boolean isAutoDebugMode = false;

    private static String mProcessName;
    private static String mPackageName;
    private static final String USER_GRANTED_RESULT = "bb_user_granted_result";
    private static final int USER_GRANTED_RESULT_FAILED = -1;
    private static final int USER_GRANTED_RESULT_SUCCESS = 1;
    /**
     * Zero means the value has not been loaded from preferences yet; otherwise it holds
     * USER_GRANTED_RESULT_SUCCESS or USER_GRANTED_RESULT_FAILED.
     */
    private static int mUserGranted = 0;
    /**
     * Soft cache of the manifest meta-data Bundle; the GC may clear it, and getAppMetaData then
     * reads it again from PackageManager.
     */
    private static SoftReference<Bundle> mMetaDataReference;

    /**
     * 自动测试的版本，表示该版本用于自动化测试
     */
    private static String mAutoPackageName;

    public static Context getAppContext() {
        return APP_CONTEXT;
    }

    public static Application getApplication() {
        return APP_CONTEXT;
    }

    /**
     * The background thread lets the getprop calls run off the caller's thread; a getter on
     * another thread that arrives first blocks on initLock until that work is done.
     */
    public static void setAppContext(Application context) {
        APP_CONTEXT = context;
        if (!hasInit) {//如果没有初始化的话,起线程开始初始化
            new Thread(new Runnable() {
                @Override
                public void run() {
                    BBHelper.ensureInit();
                }
            }).start();
        }
    }

    public static boolean isDebug() {
        ensureInit();
        // Same result as isDebugApp() || isDebugMode(); ensureInit runs here before either read.
        return isDebugApp() ||//自身的调试模式
                isDebugMode();//由系统属性配置的调试模式
    }

    /**
     * 由系统属性配置的调试模式，默认为关闭的
     *
     * @return true表示打开了
     */
    public static boolean isDebugMode() {
        ensureInit();
        return isDebugMode;
    }

    /**
     * @return true表示输出自动化操作，false表示不输出
     */
    public static boolean isAutoDebugMode() {
        ensureInit();
        return isAutoDebugMode;
    }

    /**
     * 自身的调试模式，由setDebug设置
     *
     * @return 是否为debug包
     */
    public static boolean isDebugApp() {
        ensureInit();
        return mDebug;
    }

    /**
     * 此判断表示不同编译环境，是否需要打印Log，有多种方式控制Log打印，
     * debug的开启之后也就不需要再进行开启
     *
     * @return 是否需要打印Log
     */
    public static boolean printLog() {
        // isDebug runs first and triggers initialization, so mDebugMode has been loaded before the
        // comparison with "log".
        return isDebug() ||//调试包
                TextUtils.equals(mDebugMode, DEBUG_MODE_LOG);//Log模式
    }

    /**
     * 是否为游戏内调试模式
     *
     * @return 是否为游戏内调试模式
     */
    public static boolean isGameDebug() {
        // Does not call ensureInit, so before initialization mDebugMode is null and this returns
        // false.
        return TextUtils.equals(mDebugMode, DEBUG_MODE_GAME);
    }

    public static String getDebugMode() {
        return mDebugMode;
    }

    public static void setDebug(boolean isDebug) {
        BBHelper.mDebug = isDebug;
    }

    public static String getProcessName() {
        ensureInit();
        return mProcessName;
    }

    /**
     * A value set before initialization is kept, because safe2Init fills the name only when it is
     * empty.
     */
    public static void setProcessName(String processName) {
        mProcessName = processName;
    }

    public static String getPackageName() {
        ensureInit();
        return mPackageName;
    }

    /**
     * Takes effect in init only if called before it; isDebugMode and isAutoDebugMode are not
     * recomputed for a later value.
     */
    public static void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public static BBAppInfo getAppInfo() {
        ensureInit();
        return mAppInfo;
    }

    /**
     * Secondary processes carry names such as "pkg:remote", which differ from the package name and
     * so give false.
     */
    public static boolean isMainProcess() {
        try {
            ensureInit();
            return TextUtils.equals(getPackageName(), getProcessName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Reached only when initialization or the comparison throws; the process is then treated
        // as the main one.
        return true;
    }

    /**
     * 进行安全的初始化，以免多线程同时调用BBHelper的方法进行初始化，取决于哪个线程先进行调用
     */
    private static ReentrantLock initLock = new ReentrantLock();
    /**
     * Writing this volatile flag last, in finally, publishes the plain static fields written
     * before it to any thread that later reads it as true.
     */
    private static volatile boolean hasInit = false;

    /**
     * The second check of hasInit, made under the lock, stops a thread that was waiting from
     * initializing again after another thread has finished.
     */
    private static void safe2Init() {
        try {
            if (null == initLock) {
                initLock = new ReentrantLock();
            }
            initLock.lock();
            if (hasInit) {
                return;
            }

            // Values given earlier through setProcessName or setPackageName are kept; only empty
            // ones are looked up.
            if (TextUtils.isEmpty(mProcessName)) {
                mProcessName = getCurrentProcessName();
            }
            if (TextUtils.isEmpty(mPackageName)) {
                mPackageName = getAppContext().getPackageName();
            }
            // 版本号，从PackageInfo中读取
            initVersionCode();

            // 从系统属性读取调试配置
            mDebugMode = getProp(PROP_KEY_DEBUG);
            mAutoPackageName = getProp(PROP_KEY_AUTO);

            // A property value of "all" turns the mode on for every package; any other value must
            // equal this package name exactly.
            isDebugMode = TextUtils.equals(mDebugMode, "all") ||
                    TextUtils.equals(mDebugMode, mPackageName);

            isAutoDebugMode = TextUtils.equals(mAutoPackageName, "all") ||
                    TextUtils.equals(mAutoPackageName, mPackageName);

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The flag is set even when an exception was caught above, so a failed initialization
            // is not retried and fields can stay null or at their defaults.
            hasInit = true;
            // isHeldByCurrentThread stops unlock from throwing IllegalMonitorStateException when
            // the code reaches finally without having taken the lock.
            if (null != initLock && initLock.isHeldByCurrentThread()) {
                initLock.unlock();
            }
        }
    }

    /**
     * 如果当前没有初始话，去安全的初始化，不需要对外暴露了，保证进程信息的相关调用到的时候，已经初始化
     */
    private static void ensureInit() {
        if (hasInit) {//已经进行过初始化
            return;
        }

        safe2Init();
    }

    private static void initVersionCode() {
        try {
            // Any exception other than NameNotFoundException, such as a missing context, goes up
            // to the catch in safe2Init.
            PackageManager pm = getAppContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mPackageName, 0);
            mAppInfo.setVersionName(pi.versionName);
            mAppInfo.setVersionCode(pi.versionCode);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 返回版本号
     *
     * @return 版本号
     */
    public static int getVersionCode() {
        return getAppInfo().getVersionCode();
    }

    /**
     * 返回外部版本号
     *
     * @return 外部版本号
     */
    public static String getVersionName() {
        return getAppInfo().getVersionName();
    }

    private static String getCurrentProcessName() {
        return ProcessHelper.getCurrentProcessName(getAppContext());
    }

    /**
     * Runs the shell command "getprop <key>" and returns its first output line, or null if the
     * command cannot run or prints no line.
     */
    public static String getProp(String key) {

        String value = null;
        BufferedReader bufferedReader = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("getprop " + key);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            value = bufferedReader.readLine();
            bufferedReader.close();
        } catch (IOException e) {
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                // The child process is destroyed in every case, so no getprop process is left
                // behind.
                process.destroy();
            }
        }
        return value;
    }

    /**
     * Index 0 returns the direct caller's file name without its extension, because the +1 skips
     * this method's own frame; e.g. "MainActivity.java" gives "MainActivity".
     */
    public static String getStackClassName(int index) {
        try {
            StackTraceElement stackInfo = new Throwable().getStackTrace()[index + 1];
            String fileName = stackInfo.getFileName();//比如MainActivity.java
            //去除后缀.java
            return fileName.substring(0, fileName.lastIndexOf("."));
        } catch (Exception ex) {
            // Catches an index past the stack depth, a frame with no file name, and a name without
            // a dot, where substring(0, -1) throws.
            return null;
        }
    }

    public static boolean isProcessOnForeground() {
        return isProcessOnForeground(false);
    }

    /**
     * in case of ex, fallback
     */
    public static boolean isProcessOnForeground(boolean strictMode) {
        // A false from the helper is final; strict mode can only turn a true from it into false.
        if (!ProcessForegroundHelper.getInstance().isProcessOnForeground()) {
            return false;
        }

        try {
            // Without strict mode, or before the user-granted flag is positive, the helper's
            // answer is used as it is.
            if (strictMode && userGranted()) {
                Context context = getAppContext();
                ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                if (am == null) {
                    return false;
                }
                List<ActivityManager.RunningAppProcessInfo> pids = am.getRunningAppProcesses();
                if (pids == null) {
                    return false;
                }

                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (powerManager == null) {
                    return false;
                }

                boolean isScreenOn;
                // isInteractive exists from API 20, so devices above KITKAT use it and older ones
                // use the older isScreenOn.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    isScreenOn = powerManager.isInteractive();
                } else {
                    isScreenOn = powerManager.isScreenOn();
                }
                if (!isScreenOn) {
                    return false;
                }

                String processName = getProcessName();
                for (ActivityManager.RunningAppProcessInfo info : pids) {
                    // Needs both this process's name and IMPORTANCE_FOREGROUND; another foreground
                    // process of the same app does not count.
                    if (info.processName.equals(processName) && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
                return false;
            } else {
                return ProcessForegroundHelper.getInstance().isProcessOnForeground();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Any exception in the strict checks falls back to the helper's answer.
        return ProcessForegroundHelper.getInstance().isProcessOnForeground();
    }

    public static boolean isAppOnForeground() {
        return isAppOnForeground(false);
    }

    /**
     * in case of ex, fallback
     */
    public static boolean isAppOnForeground(boolean strictMode) {
        try {
            if (!AppForegroundHelper.getInstance().isAppOnForeground()) {
                return false;
            }

            if (strictMode && userGranted()) {
                Context context = getAppContext();
                ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                if (am == null) {
                    return false;
                }
                List<ActivityManager.RunningAppProcessInfo> pids = am.getRunningAppProcesses();
                if (pids == null) {
                    return false;
                }

                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (powerManager == null) {
                    return false;
                }

                boolean isScreenOn;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    isScreenOn = powerManager.isInteractive();
                } else {
                    isScreenOn = powerManager.isScreenOn();
                }
                if (!isScreenOn) {
                    return false;
                }

                // Unlike the per-process check, any listed process with foreground importance is
                // enough, whatever its name.
                for (ActivityManager.RunningAppProcessInfo info : pids) {
                    if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        LogUtil.e("AppOnForeground：" + info.processName);
                        return true;
                    }
                }
                return false;
            } else {
                return AppForegroundHelper.getInstance().isAppOnForeground();
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return AppForegroundHelper.getInstance().isAppOnForeground();
    }

    /**
     * 外部存储目录可读写才返回true,否则返回false
     */
    public static boolean isExternalStorageDirCanWrite() {
        try {
            File file = Environment.getExternalStorageDirectory();
            if (file != null && file.canRead() && file.canWrite()) {
                return true;
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
        return false;
    }

    /**
     * 应用外部文件目录getExternalFilesDir(null)可读写才返回true,否则返回false
     */
    public static boolean isExternalFilesDirCanWrite() {
        try {
            File file = getAppContext().getExternalFilesDir(null);
            if (file != null && file.canRead() && file.canWrite()) {
                return true;
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
        return false;
    }

    public static String getCanWriteRootDir() {
        return getCanWriteRootDir(false);
    }

    /**
     * Tries shared external storage first, then the app's external files dir, then internal files
     * dir, and the path always ends with a separator; e.g. package "com.example" with
     * independentDir gives "<external>/com.ralbetec.jalnoren/com.example/". No directory is
     * created here.
     */
    public static String getCanWriteRootDir(boolean independentDir) {
        if (BBHelper.isExternalStorageDirCanWrite()) {//当前应用外部可写，在公共目录下创建的目录，遵循当前的命名规范
            // With independentDir the package folder sits under a shared "com.ralbetec.jalnoren"
            // folder.
            if (independentDir){
                return Environment.getExternalStorageDirectory().getAbsolutePath() +
                        File.separator + "com.ralbetec.jalnoren" + File.separator + BBHelper.getPackageName() + File.separator;
            }
            return Environment.getExternalStorageDirectory().getAbsolutePath() +
                    File.separator + BBHelper.getPackageName() + File.separator;
        } else if (BBHelper.isExternalFilesDirCanWrite()) {//当前应用外卡可写
            return BBHelper.getAppContext().getExternalFilesDir(null).getAbsolutePath() +
                    File.separator;
        }
        return BBHelper.getAppContext().getFilesDir().getAbsolutePath() +
                File.separator;
    }

    /**
     * All four overloads return defaultValue when no meta-data Bundle exists, and Bundle's typed
     * getters also return it for a missing key or a value of another type.
     */
    public static float getMetaData(String key, float defaultValue) {
        Bundle bundle = getAppMetaData();
        if (bundle != null) {
            return bundle.getFloat(key, defaultValue);
        }
        return defaultValue;
    }

    public static long getMetaData(String key, long defaultValue) {
        Bundle bundle = getAppMetaData();
        if (bundle != null) {
            return bundle.getLong(key, defaultValue);
        }
        return defaultValue;
    }

    public static int getMetaData(String key, int defaultValue) {
        Bundle bundle = getAppMetaData();
        if (bundle != null) {
            return bundle.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    public static String getMetaData(String key, String defaultValue) {
        Bundle bundle = getAppMetaData();
        if (bundle != null) {
            return bundle.getString(key, defaultValue);
        }

        return defaultValue;
    }

    public static Bundle getAppMetaData() {
        // A cleared soft reference and a missing cache both lead to a new PackageManager lookup.
        Bundle bundle = (mMetaDataReference == null ? null : mMetaDataReference.get());
        if (bundle == null) {
            try {
                ApplicationInfo info = null;
                PackageManager packageManager = getAppContext().getPackageManager();
                if (packageManager == null) {
                    return null;
                }
                info = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                bundle = info.metaData;
                // A null Bundle is not cached, so an app with no meta-data queries PackageManager
                // on every call.
                if (bundle != null) {
                    mMetaDataReference = new SoftReference<>(bundle);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return bundle;
    }

    private static boolean userGranted() {
        // Only zero starts a preferences read, so a stored FAILED value of -1 stays in memory and
        // is not read again.
        if (mUserGranted == 0) {
            mUserGranted = CommonSpUtil.get().getInt(USER_GRANTED_RESULT, 0);
        }
        // Only USER_GRANTED_RESULT_SUCCESS counts; zero and FAILED both give false.
        return mUserGranted > 0;
    }

    /**
     * Updates the in-memory value and the stored preference together, so later userGranted calls
     * agree with what was persisted.
     */
    public static void setUserGranted(boolean success) {
        if (success) {
            mUserGranted = USER_GRANTED_RESULT_SUCCESS;
            CommonSpUtil.get().putInt(USER_GRANTED_RESULT, USER_GRANTED_RESULT_SUCCESS);
        } else {
            mUserGranted = USER_GRANTED_RESULT_FAILED;
            CommonSpUtil.get().putInt(USER_GRANTED_RESULT, USER_GRANTED_RESULT_FAILED);
        }
    }

    public static void replacePlatformLog(){
        BaseModuleManager.replacePlatformLog();
    }

    public static void onLowMemory() {
        try {
            AssetsUtil.onLowMemory();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void setNetTime(long netTime) {
        DateWrapper.getInstance().setNetRealTime(netTime);
    }

    /**
     * 打印调用栈，debug包下直接抛出
     */
    public static void printStackTrace(Throwable t) {
        if (null == t) {
            return;
        }
        // Debug builds wrap the throwable in a RuntimeException and throw it, so the caller's flow
        // is cut off there; release builds keep running.
        if (BBHelper.isDebug()) {//意外异常只有在Debug包崩溃
            throw new RuntimeException(t);
        } else {//发布包只打印
            t.printStackTrace();
        }
    }

    public static Activity getCurActivity() {
        return ProcessForegroundHelper.getInstance().getCurActivity();
    }
}
