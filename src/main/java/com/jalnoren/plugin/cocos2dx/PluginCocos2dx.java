/*
 * Registers the Cocos2dx engine as an app module, only in the main process. After module init it
 * hands the engine the app channel and the debug flag. In initSDK it sets the channel again and
 * then starts the engine.
 */
package com.jalnoren.plugin.cocos2dx;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.cocos2dx.BBCocos2dxConfig;

public class PluginCocos2dx extends AppModule {

    public PluginCocos2dx(Context context) {
        super(context);
    }

    @Override
    public void afterInitModule() {
        super.afterInitModule();
        BBCocos2dxConfig.init(BBAppHelper.getChannel(), BBHelper.isDebugApp());
    }

    @Override
    public boolean autoRegister() {
        return BBHelper.isMainProcess();
    }

    @Override
    public void initSDK() {
        super.initSDK();
        // 初始化 Cocos2dx
        BBCocos2dxConfig.setChannel(BBAppHelper.getChannel());
        // setChannel runs before initCocos2dx so that the channel is already in place when the
        // engine starts.
        BBCocos2dxConfig.initCocos2dx();
    }

    @Override
    public String desc() {
        return "Cocos2dx引擎组件";
    }

    @Override
    public boolean forceInitSDKOnUIThread() {
        return true;
    }

    @Override
    public Object getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "Cocos2dx";
    }

}
