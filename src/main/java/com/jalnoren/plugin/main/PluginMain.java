/*
 * Registers the app's main module. Its initSDK adds two start steps to StartProcessManager: one
 * tagged TAG_MAIN_ACTIVITY that builds and launches the Main activity intent, and one tagged TAG
 * that calls EngineManager.startGame(). When the home page is created, onHomePageCreate marks the
 * activity step as started and done at once, passing along the activity and bundle. The remaining
 * methods report the module's identity to the AppModule framework: its name, its description,
 * itself as the implementation, and automatic registration.
 */
package com.jalnoren.plugin.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.AppGlobal;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.base.constants.StartProcessPriority;
import com.jalnoren.plugins.pao.CharactersLoadingPao;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;
import com.ralbetec.jalnoren.baseservice.template.IStartProcess;
import com.ralbetec.jalnoren.utils.NotchScreenUtil;

/**
 * 描述：游戏主入口组件
 */
public class PluginMain extends AppModule {

    public PluginMain(Context context) {
        super(context);
    }

    public static final String TAG = "Main";
    public static final String TAG_MAIN_ACTIVITY = "MainActivity";

    @Override
    public void initSDK() {
        super.initSDK();

        StartProcessManager.getInstance().addProcess(new IStartProcess() {
            @Override
            public int getPriority() {
                // The launch step takes PRE_MAIN priority when AppGlobal.preLoadEngine is set and
                // MAIN otherwise. The game step below uses START_GAME in every case.
                return AppGlobal.preLoadEngine ? StartProcessPriority.PRE_MAIN : StartProcessPriority.MAIN;
            }

            @Override
            public String getTag() {
                return TAG_MAIN_ACTIVITY;
            }

            @Override
            public boolean startProcess(final Activity activity, final Bundle bundle) {
                // A missing bundle counts as not coming from the wonderland entry, so the flag is
                // written on every launch and never left over from an earlier one.
                App.get().isFromWonderland = null != bundle ? bundle.getBoolean("IS_FROM_WONDERLAND", false) : false;
                final Intent intent = new Intent(BBHelper.getAppContext(), Main.class);
                // All incoming extras are forwarded to Main, and then the notch size read from the
                // app context is added as notchHeight.
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                intent.putExtra("notchHeight", NotchScreenUtil.getNotchSize(BBHelper.getAppContext()));
                // When the characters loading plugin is present, the launch is posted through
                // UIUtil.postTaskSafely and uses no enter animation. This path has no try/catch of
                // its own.
                if (CharactersLoadingPao.isExistCharactersLoadingPlugin()) {
                    UIUtil.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            activity.startActivity(intent);
                            activity.overridePendingTransition(0, com.jalnoren.R.anim.slide_null);
                        }
                    });
                } else {
                    // IS_JUMP_ROTOR_PACKAGE is set to "1" only when LAUNCH_APP_PARAMS is
                    // non-empty. FrameworkActivity treats any non-empty value under that key as a
                    // jump-rotor start.
                    if (bundle != null && !TextUtils.isEmpty(bundle.getString("LAUNCH_APP_PARAMS"))) {
                        intent.putExtra("IS_JUMP_ROTOR_PACKAGE", "1");
                    }
                    // A failing startActivity is printed and swallowed, so the step still
                    // completes.
                    try {
                        activity.startActivity(intent);
                        activity.overridePendingTransition(com.jalnoren.R.anim.fade_in, com.jalnoren.R.anim.slide_null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Returns true whether the launch was posted, started or failed.
                return true;
            }

            @Override
            public void stopProcess() {

            }
        });

        StartProcessManager.getInstance().addProcess(new IStartProcess() {
            @Override
            public int getPriority() {
                // The priority is fixed, unlike the launch step, whose priority depends on engine
                // preloading.
                return StartProcessPriority.START_GAME;
            }

            @Override
            public String getTag() {
                return TAG;
            }

            @Override
            public boolean startProcess(Activity activity, Bundle bundle) {
                BBLogUtil.startupFlow("GameCallbackManager#callGameStart");
                EngineManager.startGame();
                return true;
            }

            @Override
            public void stopProcess() {

            }
        });
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
    }

    @Override
    public void onHomePageCreate(Activity activity, Bundle bundle) {
        super.onHomePageCreate(activity, bundle);
        // Marks the launch step as started and finished in one go, handing over the home page
        // activity and its bundle.
        StartProcessManager.getInstance().markStart(TAG_MAIN_ACTIVITY);

        StartProcessManager.getInstance().markDone(TAG_MAIN_ACTIVITY, activity, bundle);
    }

    @Override
    public Object getModuleImpl() {
        return this;
    }

    @Override
    public boolean autoRegister() {
        return true;
    }

    @Override
    public String getModuleName() {
        return AppModuleName.Main;
    }

    @Override
    public String desc() {
        return "主界面组件";
    }
}
