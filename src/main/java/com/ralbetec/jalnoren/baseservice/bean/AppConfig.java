package com.ralbetec.jalnoren.baseservice.bean;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.utils.LanguageUtil;

/**
 * The app's configuration as handed to other layers (as JSON through BBAppHelper).
 */
public class AppConfig {
    private String packageName;
    private String versionName;
    private int versionCode;
    private String channel;
    private String language;
    private boolean international;
    private boolean debug;

    public static AppConfig getConfig() {
        AppConfig config = new AppConfig();
        config.packageName = BBHelper.getPackageName();
        config.versionName = BBHelper.getVersionName();
        config.versionCode = BBHelper.getVersionCode();
        config.channel = BBAppHelper.getChannel();
        config.language = LanguageUtil.getAndroidLanguage();
        config.international = BBAppHelper.isInternationalApp();
        config.debug = BBHelper.isDebugApp();
        return config;
    }
}
