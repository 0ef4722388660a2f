/*
 * Declares a module named PlatformSystem for exchange with the game layer; beyond naming itself it
 * only returns itself as its implementation and adds nothing to the base resume hook.
 */
package com.jalnoren.plugin.platformsystem;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;

/**
 * @desc 跨平台插件，用于跟游戏层交互
 */
public class PluginPlatformSystem extends BaseAppModule {

    public PluginPlatformSystem(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return "PlatformSystem";
    }

    @Override
    public String desc() {
        return "跨平台插件，用于跟游戏层交互";
    }

    @Override
    public void onHomePageResume(Activity appAct) {
        super.onHomePageResume(appAct);

    }

    @Override
    public Object getModuleImpl() {
        return this;
    }


}
