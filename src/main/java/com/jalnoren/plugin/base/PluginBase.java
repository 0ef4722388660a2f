/*
 * Serves as the project's base app module, reacting to SDK, application, home-page and engine
 * lifecycle callbacks by passing each one on to the app's managers. afterSDKInit, in the main
 * process only, wires config-driven switches, the Huawei download list and a home-page popup
 * interceptor, while initSDK installs the engine protocol handler and onApplicationCreate
 * registers this object as an engine listener. Two static flags link the engine callbacks:
 * initHomePage sets hasInitGame, and the first intoGame after that sets hasIntoGameBefore and asks
 * for the first permissions, which later lets goBackToHomePage show an interstitial.
 * onHomePageCreate registers a network receiver that onHomePageDestroy unregisters.
 */
package com.jalnoren.plugin.base;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.jalnoren.app.App;
import com.jalnoren.app.ExtendC;
import com.jalnoren.config.ConfigConstants;
import com.jalnoren.customerservice.CustomServiceLogic;
import com.jalnoren.homepage.HomePageManager;
import com.jalnoren.managers.AnalyticsManager;
import com.jalnoren.managers.AppRunTimeManager;
import com.jalnoren.managers.AppSwitchManager;
import com.jalnoren.managers.BaseServiceManager;
import com.jalnoren.managers.DeviceInfoManager;
import com.jalnoren.managers.GetInstallAppListLogic;
import com.jalnoren.managers.GlobalPlatformCallbackManager;
import com.jalnoren.managers.MainViewActivatingManager;
import com.jalnoren.managers.RequestPermissionManager;
import com.jalnoren.managers.SaveImageToAlbumManager;
import com.jalnoren.managers.SchemeManager;
import com.jalnoren.managers.homelink.MatrixHomeLinkManager;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.plugins.pao.ShutdownPao;
import com.jalnoren.plugins.pao.StartupViewPao;
import com.jalnoren.plugin.littlefriend.common.LunarCalendar;
import com.jalnoren.receiver.NetReceiver;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.ExtendReflectUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.deviceutils.DeviceUtil;
import com.jalnoren.utils.downloadutils.InstallUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.chainevent.ChainEvent;
import com.ralbetec.jalnoren.base.chainevent.ChainEventInterceptor;
import com.ralbetec.jalnoren.base.chainevent.IChainEventCallback;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;
import com.ralbetec.jalnoren.baseservice.engine.EngineListener;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.baseservice.homepage.HomePageShowManager;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.module.IConfigManager;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;
import com.ralbetec.jalnoren.bbmarket.MarketManager;
import com.ralbetec.jalnoren.download.DownloadManager;
import com.ralbetec.jalnoren.engine.EngineMessageManager;
import com.ralbetec.jalnoren.engine.template.IProtocolHandler;

import java.util.List;

import jonathanfinerty.once.Once;

public class PluginBase extends BaseAppModule implements EngineListener {

    /**
     * 网络监听广播
     */
    private NetReceiver netReceiver;
    /**
     * 是否初始化引擎过
     */
    private static boolean hasInitGame;
    /**
     * 是否进入游戏过
     */
    private static boolean hasIntoGameBefore;
    /**
     * Tag for reporting the SD-card permission state once; initHomePage checks it through this
     * constant but marks it done with an equal literal string.
     */
    private static final String ONCE_UPLOAD_SDCARD_STATE = "ONCE_UPLOAD_SDCARD_STATE";
    private TaskDisposable taskDisposable;
    /**
     * Kept as a field so the null check in onHomePageCreate can tell whether this instance has
     * already added it to EngineManager.
     */
    private EngineListener gameStartListener;

    public PluginBase(Context context) {
        super(context);
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        // Everything below runs only in the main process; in any other process this method does
        // nothing beyond the superclass call.
        if (BBHelper.isMainProcess()) {
            // An exception here only prints a trace and does not stop the config and interceptor
            // setup below; if clearCache throws, LunarCalendar.init is skipped.
            try {
                DownloadManager.clearCache();
                LunarCalendar.init();
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.e("PluginBaseService", "当前版本:" + ExtendC.frameworkVersion);

            // Runs on each config request result whether or not isSuccess is true, so the global
            // switches are reprocessed every time.
            ConfigManager.getInstance().addRequestCallback(new IConfigManager.RequestCallback() {
                @Override
                public void onResult(boolean isSuccess) {
                    LogUtil.e("PluginBaseService", "获取全局配置开关");
                    AppSwitchManager.get().processSwitchData();

                    //华为市场下载应用的包名列表
                    String hwPackageJson = ConfigManager.getInstance().getConfig(ConfigConstants.HW_MARKET_DOWNLOAD, "packageList", "", String.class);
                    // An empty or missing packageList ends the callback here, so neither the
                    // Huawei list is set nor the install-list state reset.
                    if (TextUtils.isEmpty(hwPackageJson)) {
                        return;
                    }
                    // Parses a JSON array of package names; for example ["a.b","c.d"] becomes a
                    // two-item list handed to MarketManager.
                    List<String> results = new Gson().fromJson(hwPackageJson, new TypeToken<List<String>>() {
                    }.getType());
                    MarketManager.getInstance().setSupportHuaweiDownloadList(results);
                    // 重置获取安装应用状态
                    GetInstallAppListLogic.get().restState();
                }
            });

            //收集设备信息
            AnalyticsManager.collectDeviceInfo();

            // Interceptor with priority 100 that hands the home-page popup chain over to the
            // matrix home-link flow.
            HomePageShowManager.addInterceptor(new ChainEventInterceptor("首页弹窗链中转", 100) {
                @Override
                public boolean onInterceptChainEvent(boolean isFirst, ChainEvent chainEvent) {
                    MatrixHomeLinkManager matrixController = MatrixHomeLinkManager.INSTANCE;
                    // The outer chain event is dispatched only from this callback, once the matrix
                    // chain reports a result, whether success is true or false; the callback is
                    // set before startActivity so it is in place when that flow finishes.
                    matrixController.getChainEventManager().setCallback(new IChainEventCallback() {
                        @Override
                        public void onResult(boolean isFirst, boolean success, ChainEvent event) {
                            chainEvent.dispatch("首页弹窗链中转");
                        }
                    });
                    matrixController.startActivity();
                    return true;
                }
            });
        }
    }

    /**
     * 回到首页时，会调用
     */
    @Override
    public void goBackToHomePage() {
        Log.e("EngineManager", "goBackToHomePage");
        MainViewActivatingManager.intoWelcomeScene();

        // The flag is static and only set by intoGame, so an interstitial is shown on returning
        // home only after the game was entered at least once in this process.
        if (hasIntoGameBefore) {
            AdBasePao.Companion.showInterstitial();
        }
    }

    /**
     * 初始化首页
     */
    @Override
    public void initHomePage() {
        LogUtil.i("EngineManager", "initHomePage");
        //进入欢迎场景
        MainViewActivatingManager.intoWelcomeScene();

        // Shares the REMOVE_STARTUP_VIEW tag with intoGame, so whichever of the two runs first
        // schedules removal of the splash and startup views and the other skips it.
        if (!Once.beenDone(2, "REMOVE_STARTUP_VIEW")) {
            UIUtil.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    App.get().removeSplashView();
                    StartupViewPao.INSTANCE.removeStartupView();
                }
            }, 300);
            // Marked done right away instead of inside the runnable, so a second call within the
            // 300 ms delay does not post the removal again.
            Once.markDone("REMOVE_STARTUP_VIEW");
        }

        // Back presses are unlocked for the game once the home page is up; intoGame clears the
        // same flag.
        App.get().isLockGameBackPress = false;

        // Records whether the app can write to the shared SD-card directory as one analytics
        // event, at most once for this Once tag and scope.
        if (!Once.beenDone(0, ONCE_UPLOAD_SDCARD_STATE)) {
            String sdCardState;
            if (App.writeSDCard) {
                sdCardState = "有公共目录权限";
            } else {
                sdCardState = "无公共目录权限";
            }
            AiolosAnalysisManager.getInstance().recordEvent("CB720D3E5_E52A_D297_925D_5A8B0FB9D9D0", sdCardState);
            Once.markDone("ONCE_UPLOAD_SDCARD_STATE");
        }

        AnalyticsManager.intoWelcomeScenes();
        SchemeManager.get().onWelcomeScene();

        // Enables the first-entry block in intoGame; until this is true, intoGame never sets
        // hasIntoGameBefore or asks for permissions.
        hasInitGame = true;
    }

    @Override
    public void initSDK() {
        super.initSDK();

        // 初始化设备信息
        DeviceInfoManager.get().init();
        // 初始化安装类
        InstallUtil.get().init();

        EngineMessageManager.setProtocolHandler(new IProtocolHandler() {
            @Override
            public String dispatchProtocol(String protocol) {
                // Each protocol string from the engine goes to openProtocol with engine type "2"
                // when App.u3d is set and "1" otherwise, and its result is returned to the engine.
                return ExtendReflectUtil.openProtocol(protocol, App.get().u3d ? "2" : "1");
            }
        });
    }

    @Override
    public void intoGame() {
        LogUtil.i("EngineManager", "intoGame");
        //进入游戏场景
        MainViewActivatingManager.intoGameScene();

        // Same one-time splash removal as in initHomePage, covering the case where the game is
        // entered before the home page is initialized.
        if (!Once.beenDone(2, "REMOVE_STARTUP_VIEW")) {
            UIUtil.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    App.get().removeSplashView();
                    StartupViewPao.INSTANCE.removeStartupView();
                }
            }, 300);
            Once.markDone("REMOVE_STARTUP_VIEW");
        }

        // Only the first intoGame after initHomePage gets here; setting the flag before the
        // permission check means later calls skip this block even if no request is made.
        if (hasInitGame && !hasIntoGameBefore) {
            LogUtil.i("EngineManager", "hasInitGame && !hasIntoGameBefore");
            hasIntoGameBefore = true;
            // With no main activity yet, or when isTalk2kiki is true, the permission request is
            // skipped and, because the flag is already set, never retried by this method.
            if (App.get().mainActivity != null && !ApkUtil.isTalk2kiki()) {
                LogUtil.i("EngineManager", "App.get().mainActivity != null && !ApkUtil.isTalk2kiki()");
                // 申请权限
                RequestPermissionManager.requestFirstPermissions(App.get().mainActivity);
            }
        }

        App.get().isLockGameBackPress = false;
    }

    @Override
    public void onAppBackground() {
        super.onAppBackground();
        // 计算App运行时间
        AppRunTimeManager.get().onBackground();
        DeviceInfoManager.get().onBackground();
    }

    @Override
    public void onAppForeground() {
        super.onAppForeground();
        // 通知游戏层从后台返回
        BaseServiceManager.get().callGamePlatformBackFromBackground();
        // 计算App运行时间
        AppRunTimeManager.get().onForeground();
        DeviceInfoManager.get().onForeground();
        // 同步消息未读数
        CustomServiceLogic.INSTANCE.synUnreadCount();
        // 重置首页可点击状态
        HomePageManager.getInstance().resetEnableToClick();
    }

    @Override
    public void onApplicationCreate() {
        LogUtil.e("PluginBaseService", "onApplicationCreate");
        // Registers this module so its EngineListener callbacks are delivered; the separate
        // onGameStart listener is only added later, in onHomePageCreate.
        EngineManager.addListener(this);
        // 初始化统计分析启动事件
        AnalyticsManager.startLaunch();
        // 处理ROM信息
        DeviceUtil.processRomInfo();
    }

    @Override
    public void onExit() {
        super.onExit();
        // 统计App使用时间
        AppRunTimeManager.get().onExit();
    }

    @Override
    public void onGameExit() {
        // 显示退出游戏对话框
        ShutdownPao.showExitGameDialog();
    }

    @Override
    public void onHomePageCreate(Activity theActivity, Bundle savedInstanceState) {
        super.onHomePageCreate(theActivity, savedInstanceState);
        //注册网络变化广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netReceiver = new NetReceiver();
        // Registered on the App context rather than the activity, so onHomePageDestroy unregisters
        // it through App as well.
        App.get().registerReceiver(netReceiver, intentFilter);
        // 计算App运行时间
        AppRunTimeManager.get().onCreate();
        // 注册调试页面
        DebugRouteConfig.INSTANCE.registerDebugPage();
        // 设置是否第一次打开应用为false
        ApkUtil.setIsFirstOpenApp();

        // A single listener is added the first time the home page is created; it pushes the
        // network state with true when a game starts.
        if (gameStartListener == null) {
            gameStartListener = new EngineListener() {
                @Override
                public void onGameStart() {
                    LogUtil.i("EngineManager", "onGameStart");
                    // 将网络变化情况推给游戏层
                    GlobalPlatformCallbackManager.get().postNetStateToGame(true);
                }
            };
            EngineManager.addListener(gameStartListener);
        }
    }

    @Override
    public void onHomePageDestroy() {
        super.onHomePageDestroy();
        // Skipped when no receiver was created, for example if destroy arrives without a prior
        // onHomePageCreate.
        if (netReceiver != null) {
            App.get().unregisterReceiver(netReceiver);
        }
        if (taskDisposable != null) {
            taskDisposable.cancel();
        }
        // Device-info and matrix home-link state are torn down together with the home page.
        DeviceInfoManager.get().onDestory();
        MatrixHomeLinkManager.INSTANCE.onDestroy();
    }

    @Override
    public void onHomePagePause(Activity theActivity) {
        super.onHomePagePause(theActivity);
    }


    @Override
    public void onHomePageResume() {
        super.onHomePageResume();
        // This no-argument resume forwards to the game-resume handler, while the Activity overload
        // below pushes the network state.
        MainViewActivatingManager.onGameResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The same permission result goes to both managers in turn, first-permission handling then
        // album saving.
        RequestPermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SaveImageToAlbumManager.get().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onHomePageResume(Activity theActivity) {
        super.onHomePageResume(theActivity);
        // 将网络变化情况推给游戏层
        GlobalPlatformCallbackManager.get().postNetStateToGame(false);
    }

    @Override
    public String desc() {
        return "项目基础插件";
    }

    @Override
    public Object getModuleImpl() {
        // The module implementation handed out is this plugin object itself, so callers reach the
        // same instance that receives the lifecycle callbacks.
        return this;
    }

    @Override
    public String getModuleName() {
        return "Base";
    }
}
