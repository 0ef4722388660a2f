package com.ralbetec.jalnoren.baseservice;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.BBLifecycleManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.core.AppCallbackThreadManager;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registry of the app's plugin modules (BBAppModule).
 *
 * init(application, classNames) creates each listed class by reflection through its (Context)
 * constructor; a class that is not in the build is skipped. The list of class names is kept in
 * one place, com.jalnoren.app.AppModules: to add a plugin module, add ONE line with its class name
 * there. A created module whose autoRegister() answers false is dropped; the others are added, in
 * list order, to every lifecycle manager whose listener interface they implement
 * (BBLifecycleManager: home page, activity, activity result, permission result).
 *
 * Order of the hooks: afterInitModule and onApplicationCreate at init; initSDK then afterSDKInit
 * for every module once the privacy agreement is accepted (initSDK(), run once per process);
 * onAppForeground / onAppBackground with the app's started activities; onExit from exit().
 * Until initSDK has run (isAgreement() false) the lifecycle managers hold back every event.
 */
public class AppModuleManager {
    private static final AppModuleManager INSTANCE = new AppModuleManager();
    private final List<BBAppModule> modules = new CopyOnWriteArrayList<>();
    private final List<InitSDKCallback> initSDKCallbacks = new CopyOnWriteArrayList<>();
    private volatile boolean hasInitModules;
    private volatile boolean agreement;
    private volatile boolean sdkInitDone;
    private int startedActivities;

    public static AppModuleManager get() {
        return INSTANCE;
    }

    /**
     * Creates and registers the listed modules (once per process).
     */
    public synchronized void init(Application application, String[] classNames) {
        if (hasInitModules) {
            return;
        }
        Set<String> seen = new HashSet<>();
        for (String className : classNames) {
            // A class listed twice is created once.
            if (!seen.add(className)) {
                continue;
            }
            BBAppModule module = create(application, className);
            if (module == null) {
                continue;
            }
            try {
                if (!module.autoRegister()) {
                    LogUtil.i(BBAppHelper.TAG, "module not registered: " + className);
                    continue;
                }
            } catch (Exception e) {
                BBHelper.printStackTrace(e);
                continue;
            }
            modules.add(module);
            BBLifecycleManager.getInstance().register(module);
        }
        hasInitModules = true;
        for (BBAppModule module : modules) {
            try {
                module.afterInitModule();
            } catch (Exception e) {
                BBHelper.printStackTrace(e);
            }
        }
        for (BBAppModule module : modules) {
            try {
                module.onApplicationCreate();
            } catch (Exception e) {
                BBHelper.printStackTrace(e);
            }
        }
        // Modules created after SDK init has run get their SDK init at once.
        if (agreement) {
            initModulesSDK(modules);
        }
    }

    private static BBAppModule create(Context context, String className) {
        Class<?> cls;
        try {
            cls = Class.forName(className);
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            LogUtil.i(BBAppHelper.TAG, "module not in the app: " + className);
            return null;
        }
        try {
            Constructor<?> constructor = cls.getConstructor(Context.class);
            return (BBAppModule) constructor.newInstance(context);
        } catch (Exception e) {
            BBHelper.printStackTrace(e);
            return null;
        }
    }

    public boolean hasInitModules() {
        return hasInitModules;
    }

    /**
     * True once the privacy agreement is accepted and SDK init has begun.
     */
    public boolean isAgreement() {
        return agreement;
    }

    /**
     * The modules in registration order.
     */
    public List<BBAppModule> getModules() {
        return new ArrayList<>(modules);
    }

    /**
     * Runs initSDK and afterSDKInit of every module, once per process; later calls do nothing.
     */
    public void initSDK() {
        synchronized (this) {
            if (agreement) {
                return;
            }
            agreement = true;
        }
        for (InitSDKCallback callback : initSDKCallbacks) {
            callback.beforeSDKInit();
        }
        initModulesSDK(modules);
        sdkInitDone = true;
        for (InitSDKCallback callback : initSDKCallbacks) {
            initSDKCallbacks.remove(callback);
            callback.afterSDKInit();
        }
    }

    private static void initModulesSDK(List<BBAppModule> modules) {
        for (final BBAppModule module : modules) {
            AppCallbackThreadManager.getInstance().safeInitSDK(module, new Runnable() {
                @Override
                public void run() {
                    try {
                        module.initSDK();
                    } catch (Exception e) {
                        BBHelper.printStackTrace(e);
                    }
                }
            });
        }
        for (BBAppModule module : modules) {
            try {
                module.afterSDKInit();
            } catch (Exception e) {
                BBHelper.printStackTrace(e);
            }
        }
    }

    /**
     * Added after SDK init is done, the callback is told at once (afterSDKInit only).
     */
    public void addInitSDKCallback(InitSDKCallback callback) {
        if (callback == null) {
            return;
        }
        if (sdkInitDone) {
            callback.afterSDKInit();
        } else {
            initSDKCallbacks.add(callback);
        }
    }

    public Object getModule(String moduleName) {
        BBAppModule module = findModule(moduleName);
        // else a module of ModuleManager's registry (BBModule, e.g. the Sharjah statistics)
        return module == null ? com.ralbetec.jalnoren.base.ModuleManagerImpl.get().getModule(moduleName) : module.getModuleImpl();
    }

    public <T> T getModule(String moduleName, Class<T> cls) {
        Object impl = getModule(moduleName);
        return cls != null && cls.isInstance(impl) ? cls.cast(impl) : null;
    }

    /**
     * Whether a module of that name is part of the app.
     */
    public boolean containModuleInApp(String moduleName) {
        return findModule(moduleName) != null;
    }

    private BBAppModule findModule(String moduleName) {
        if (moduleName == null) {
            return null;
        }
        for (BBAppModule module : modules) {
            if (moduleName.equals(module.getModuleName())) {
                return module;
            }
        }
        return null;
    }

    /**
     * Tells every module onExit.
     */
    public void exit() {
        for (BBAppModule module : modules) {
            try {
                module.onExit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tracks the app's started activities: modules get onAppForeground when the first one starts
     * and onAppBackground when the last one stops.
     */
    public void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (startedActivities++ == 0 && agreement) {
                    for (BBAppModule module : modules) {
                        try {
                            module.onAppForeground();
                        } catch (Exception e) {
                            BBHelper.printStackTrace(e);
                        }
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (startedActivities > 0 && --startedActivities == 0 && agreement) {
                    for (BBAppModule module : modules) {
                        try {
                            module.onAppBackground();
                        } catch (Exception e) {
                            BBHelper.printStackTrace(e);
                        }
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Told before the modules' initSDK and after every afterSDKInit.
     */
    public interface InitSDKCallback {
        void beforeSDKInit();

        void afterSDKInit();
    }
}
