/*
 * Collects device details for export as JSON: getDeviceConfig copies the version, package,
 * channel, memory, CPU frequency, start-time and debug fields from the shared AppConfig into this
 * object, adds the supported ABIs and the processor count, and then serializes the whole object.
 * The getters return only what the last getDeviceConfig call or a setter stored.
 */
package com.jalnoren.bean;

import android.os.Build;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.bean.AppConfig;

/**
 * Describe: 设备信息, 在 {@link AppConfig} 的基础上附加 CPU 信息
 */
public class DeviceConfig extends AppConfig {

    private String[] cpuArchitecture;//CPU 架构
    private int availableProcessors;//可用CPU个数

    private boolean supportEngineProtocol = false;


    /**
     * Below Lollipop the field is left untouched, so the result is whatever setCpuArchitecture
     * stored, or null.
     */
    private String[] getDeviceCpuArchitecture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //支持 armeabi-v7a arm64-v8a x86 x86_64 多选
            cpuArchitecture = Build.SUPPORTED_ABIS;
        }
        return cpuArchitecture;
    }

    public int getAvailableProcessors() {
        return availableProcessors;
    }

    public String[] getCpuArchitecture() {
        return cpuArchitecture;
    }

    public void setAvailableProcessors(int availableProcessors) {
        this.availableProcessors = availableProcessors;
    }

    public void setCpuArchitecture(String[] cpuArchitecture) {
        this.cpuArchitecture = cpuArchitecture;
    }

    public String getDeviceConfig() {
        AppConfig appConfig = BBAppHelper.getAppConfig();

        cpuArchitecture = getDeviceCpuArchitecture();

        versionCode = appConfig.versionCode;
        versionName = appConfig.versionName;
        packageName = appConfig.packageName;
        channel = appConfig.channel;
        ram = appConfig.ram;
        cpuMaxFreqKHz = appConfig.cpuMaxFreqKHz;
        appFirstStartTime = appConfig.appFirstStartTime;
        appStartTime = appConfig.appStartTime;
        isDebug = appConfig.isDebug;
        isDebugApp = appConfig.isDebugApp;

        // Read fresh on each call, since the count the runtime reports can change while the
        // process runs.
        availableProcessors = Runtime.getRuntime().availableProcessors();
        return JsonUtil.toJson(this);
    }
}
