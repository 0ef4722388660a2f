/*
 * Caches the app-config string from BBAppHelper. It is refreshed at init and on each return to the
 * foreground, and dropped in onDestory; all access is synchronized.
 */
package com.jalnoren.managers;

import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * 设备信息：初始化及每次回到前台时采集一次（JSON），离开前台时不再更新，销毁时清除
 */
public class DeviceInfoManager {
    private static final String TAG = "DeviceInfoManager";
    private static final DeviceInfoManager INSTANCE = new DeviceInfoManager();
    private String deviceInfo;
    private boolean isForeground;

    public static DeviceInfoManager get() {
        return INSTANCE;
    }

    public synchronized void init() {
        isForeground = true;
        collect();
    }

    public synchronized void onForeground() {
        isForeground = true;
        collect();
    }

    public synchronized void onBackground() {
        // Only the flag changes here; the cached string can still be read while the app is in the
        // background.
        isForeground = false;
    }

    public synchronized void onDestory() {
        isForeground = false;
        deviceInfo = null;
    }

    /**
     * 最近一次采集的设备信息（JSON），未采集时为 null
     */
    public synchronized String getDeviceInfo() {
        return deviceInfo;
    }

    private void collect() {
        try {
            // If this call throws, the assignment is skipped and the previous string, or null,
            // stays in place.
            deviceInfo = BBAppHelper.getAppConfigString();
            LogUtil.i(TAG, deviceInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
