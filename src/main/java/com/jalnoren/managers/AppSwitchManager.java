/*
 * Refreshes the MV switch and the crash-report switch from remote config and stores them, so the
 * next cold start can use the previous values before config arrives.
 */
package com.jalnoren.managers;

import com.jalnoren.config.ConfigConstants;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;

/**
 * 全局配置开关：远程配置到达后，把启动时就要用到的开关（MV 开关、崩溃上报开关）存下来，
 * 下次冷启动在拿到配置之前即可使用
 */
public class AppSwitchManager {
    private static final String TAG = "AppSwitchManager";
    public static final String SP_MV_STATE = "app_switch_mv_state";
    public static final String SP_BUGLY_STATE = "app_switch_bugly_state";
    private static final AppSwitchManager INSTANCE = new AppSwitchManager();

    public static AppSwitchManager get() {
        return INSTANCE;
    }

    public void processSwitchData() {
        ConfigManager config = ConfigManager.getInstance();
        // getConfig receives the last stored value as its fallback, or true if nothing was ever
        // stored.
        boolean mvState = config.getConfig(ConfigConstants.MATRIX_MV_STATE, "state",
                SpUtil.getBoolean(SP_MV_STATE, true));
        boolean buglyState = config.getConfig(ConfigConstants.MATRIX_BUGLY_STATE, "state",
                SpUtil.getBoolean(SP_BUGLY_STATE, true));
        // Both values are written back on every call so that a value that came from remote config
        // is kept for later starts.
        SpUtil.putBoolean(SP_MV_STATE, mvState);
        SpUtil.putBoolean(SP_BUGLY_STATE, buglyState);
        LogUtil.i(TAG, "mv:" + mvState + " bugly:" + buglyState);
    }
}
