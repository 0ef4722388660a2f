package com.jalnoren.app;

/**
 * The app's plugin modules, created by AppModuleManager in this order (a class that is not in the
 * build is skipped). To add a module: ONE line with its class name.
 */
public final class AppModules {
    public static final String[] CLASS_NAMES = {
            "com.jalnoren.plugin.base.PluginBase",
            "com.jalnoren.plugin.config.PluginConfig",
            "com.ralbetec.jalnoren.cocos2dx.Cocos2dxPack",
            "com.jalnoren.plugin.cocos2dx.PluginCocos2dx",
            "com.jalnoren.plugin.main.PluginMain",
    };

    private AppModules() {
    }
}
