/*
 * Switches on test mode in PlatformEndpoints and debug logging, then logs the package name and
 * config.
 */
package com.ralbetec.jalnoren.pay.http.server.platform;

import android.app.Application;

import com.ralbetec.jalnoren.pay.http.PayHttpConfig;
import com.ralbetec.jalnoren.pay.internal.LogUtil;

/**
 * 演示模式：PlatformEndpoints 自行初始化网络配置，并打开调试日志
 */
public class PlatformDemoHelper {
    public static void initDemo(Application application, PayHttpConfig config) {
        // Both flags are static and global, so one call affects every later request in the
        // process. Nothing here turns them back off.
        PlatformEndpoints.testMode = true;
        LogUtil.setDebug(true);
        LogUtil.i("PlatformDemoHelper initDemo " + (application != null ? application.getPackageName() : "") + " " + config);
    }
}
