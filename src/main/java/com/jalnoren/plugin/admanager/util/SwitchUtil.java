/*
 * Exposes a single static check that reads the box switch as a boolean from the ConfigManager
 * singleton's configuration.
 */
package com.jalnoren.plugin.admanager.util;

import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;

public class SwitchUtil {

    /**
     * 获取盒子开关
     *
     * @return true：开启状态 false：关闭状态
     */
    public static boolean isBoxOpen() {
        return ConfigManager.getInstance().getConfig("matrix_Bus_Box_Url", "switch", true);
    }

}
