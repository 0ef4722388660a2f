/*
 * A fixed, ordered list of plugin module class names and nothing else: the class keeps no state
 * and cannot be instantiated.
 */
package com.jalnoren.app;

/**
 * The app's plugin modules, created by AppModuleManager in this order. Every plugin module class of
 * the tree is listed; a class not in the build is skipped. To add a module: ONE line with its
 * class name.
 */
public final class AppModules {
    /**
     * The entries are plain strings, not class literals, so the compiler does not check them and
     * this file builds even when a listed class is absent. Array order is the only order
     * information here. The list opens with the base and config modules and ends with the engine
     * pack, the Cocos2dx plugin and PluginMain. A new entry therefore starts in the position where
     * it is inserted. A misspelled name compiles without error and is treated the same as a class
     * that is missing from the build.
     */
    public static final String[] CLASS_NAMES = {
            "com.jalnoren.plugin.base.PluginBase",
            "com.jalnoren.plugin.config.PluginConfig",
            "com.ralbetec.jalnoren.analysis.AnalysisModule",
            "com.jalnoren.plugin.payview.PluginPayBase",
            "com.jalnoren.plugin.payview.PluginPayView",
            "com.jalnoren.plugin.agreement.PluginAgreement",
            "com.ralbetec.jalnoren.pc.main.ParentCenterModule",
            "com.ralbetec.jalnoren.pc.main.PluginParentCenter",
            "com.jalnoren.plugin.verify.PluginVerify",
            "com.jalnoren.plugin.magicview.PluginMagicView",
            "com.jalnoren.plugin.shanyan.PluginShanYan",
            "com.ralbetec.jalnoren.account.babybusui.AccountUiModule",
            "com.jalnoren.plugin.account.PluginAccount",
            "com.jalnoren.plugin.pcaccount.PluginPcAccount",
            "com.jalnoren.plugin.pcsetting.PluginPcSetting",
            "com.jalnoren.plugin.pcfeedback.PluginPcFeedback",
            "com.jalnoren.plugin.pccustom.PluginPcCustom",
            "com.jalnoren.plugin.parentcenterinsert.PluginParentCenterInsert",
            "com.jalnoren.plugin.rest.PluginRest",
            "com.jalnoren.plugin.timer.PluginTimer",
            "com.jalnoren.plugin.membercenter.PluginMemberCenter",
            "com.jalnoren.plugin.platformsystem.PluginPlatformSystem",
            "com.jalnoren.plugin.babybusupdate.PluginJalnorenUpdate",
            "com.jalnoren.plugin.vibrate.PluginVibrate",
            "com.jalnoren.plugin.record.PluginRecord",
            "com.jalnoren.plugin.startupview.PluginStartupView",
            "com.ralbetec.jalnoren.wmrecommend.WMRecommendModule",
            "com.jalnoren.plugin.littlefriend.PluginLittleFriend",
            "com.jalnoren.plugin.evententrance.PluginEventEntrance",
            "com.jalnoren.plugin.webview.PluginWebView",
            "com.jalnoren.plugin.adbase.PluginAdBase",
            "com.jalnoren.plugin.videoview.PluginVideoView",
            "com.jalnoren.plugin.welcomeinsert.PluginWelcomeInsert",
            "com.jalnoren.plugin.welcomewemedia.PluginWelcomeWeMedia",
            "com.jalnoren.plugin.videool.PluginVideoOl",
            "com.jalnoren.plugin.shutdown.PluginShutdown",
            "com.jalnoren.plugin.babybusad.PluginBBAdSystem",
            "com.jalnoren.plugin.admanager.PluginAdManager",
            "com.ralbetec.jalnoren.cocos2dx.Cocos2dxPack",
            "com.jalnoren.plugin.cocos2dx.PluginCocos2dx",
            "com.jalnoren.plugin.main.PluginMain",
    };

    /**
     * The private constructor leaves CLASS_NAMES as the only thing callers can use.
     */
    private AppModules() {
    }
}
