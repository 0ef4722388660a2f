package com.ralbetec.jalnoren.baseservice.business;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.module.IConfigManager;

/**
 * Registers the app's business services in the module registry (ModuleManager).
 */
public class AppBusinessHelper {
    public static final String MODULE_CONFIG = "SDK_ConfigManager";

    /**
     * Registers the remote config service (ConfigManager) under MODULE_CONFIG.
     */
    public static void registerConfig() {
        ModuleManager.replaceModule(MODULE_CONFIG, new BBModule<IConfigManager>() {
            @Override
            public String getModuleName() {
                return "全局配置服务";
            }

            @Override
            public IConfigManager getModuleImpl() {
                return ConfigManager.getInstance();
            }
        });
    }
}
