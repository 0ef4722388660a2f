/*
 * Hosts the home page as a plugin activity: it forwards its own creation, destruction and
 * notch-size updates to the HomePageManager singleton. On first creation it also registers one
 * static engine listener, whose callbacks pass home-page navigation (back to home, into game, game
 * start) to the same manager on the UI thread. Because the listener and its guard flag are static,
 * they outlive any single Main instance and are added only once, however often Main is recreated.
 */
package com.ralbetec.jalnoren;

import android.os.Bundle;

import com.jalnoren.app.AppGlobal;
import com.jalnoren.homepage.HomePageManager;
import com.jalnoren.plugin.main.activity.PluginActivity;
import com.jalnoren.utils.BBLogUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.engine.EngineListener;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.utils.HandlerUtil;

/**
 * 首页。由 EngineListener 相关接口触发 HomePageManager
 */
public class Main extends PluginActivity {

    @Override
    public int getEngineType() {
        // The engine type depends only on whether the "Cocos2dxPack" module is in the app: 2 when
        // it is, 0 otherwise.
        if (AppModuleManager.get().containModuleInApp("Cocos2dxPack")) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BBLogUtil.startupFlow("Main#onCreate");
        // Flags globally that a Main has been created, before HomePageManager is told of it.
        AppGlobal.hasMain = true;
        HomePageManager.getInstance().onHomePageCreate(Main.this);
        // The static flag stops later onCreate calls, including those from new Main instances,
        // from registering the listener a second time.
        if (!sEngineListenerAdded) {
            sEngineListenerAdded = true;
            EngineManager.addListener(ENGINE_LISTENER);
        }
    }

    private static boolean sEngineListenerAdded;

    private static final EngineListener ENGINE_LISTENER = new EngineListener() {
            @Override
            public void goBackToHomePage() {
                // Each callback posts its work through HandlerUtil, so HomePageManager is driven
                // on the UI thread whatever thread the engine calls from.
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HomePageManager.getInstance().goBackToHomePage();
                    }
                });
            }

            @Override
            public void intoGame() {
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HomePageManager.getInstance().intoGame();
                    }
                });

            }

            @Override
            public void onGameStart() {
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HomePageManager.getInstance().initHomePage();
                    }
                });
            }
    };

    @Override
    public void onDestroy() {
        // HomePageManager is told of the destruction before the base class tears the activity
        // down.
        HomePageManager.getInstance().onHomePageDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onNotchUpdate(int notchX, int notchY, int screenWidth, int screenHeight) {
        super.onNotchUpdate(notchX, notchY, screenWidth, screenHeight);
        HomePageManager.getInstance().onNotchUpdate(notchX, notchY, screenWidth, screenHeight);
    }

    @Override
    public void onResume() {
        super.onResume();
        BBLogUtil.startupFlow("Main#onResume");
    }

    @Override
    public boolean registerOrientationEventListener() {
        return true;
    }

    @Override
    public boolean showHomePage(boolean isRestart, Bundle bundle) {
        LogUtil.e("*******************************showHomePage***********************");
        return super.showHomePage(isRestart, bundle);
    }
}
