package com.ralbetec.jalnoren.base.baseproxy;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * Base library hooks that other modules can replace.
 */
public class BaseModuleManager {

    /**
     * Logging goes through the platform log (android.util.Log) already; nothing to replace.
     */
    public static void replacePlatformLog() {
        LogUtil.d("BaseModuleManager", "platform log in use");
    }
}
