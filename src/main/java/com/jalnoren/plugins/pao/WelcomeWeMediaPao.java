/*
 * Wraps the plugin registered under "WelcomeWeMedia" in static calls for Java code. Each method
 * fetches the plugin anew and guards against null before use. Boolean queries fall back to false
 * and string queries to null. The two weMediaNext overloads differ only in their argument type,
 * and each reaches the plugin overload that takes the same type.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.bean.WeMediaData;
import com.jalnoren.plugins.interfaces.IWelcomeWeMedia;

/**
 * 欢迎页自媒体的 PAO；插件不存在时查询为 false / null，其余调用不做事
 */
public class WelcomeWeMediaPao extends BasePao {

    private static IWelcomeWeMedia getPlugin() {
        return getPlugin("WelcomeWeMedia");
    }

    public static boolean isShow4Logo() {
        IWelcomeWeMedia plugin = getPlugin();
        // The short-circuit && stops the plugin from being called when it is null, so a missing
        // plugin reads as false. The same pattern is used for every boolean query below.
        return plugin != null && plugin.isShow4Logo();
    }

    public static void weMediaNext(String banner) {
        IWelcomeWeMedia plugin = getPlugin();
        if (plugin != null) {
            plugin.weMediaNext(banner);
        }
    }

    public static void weMediaNext(WeMediaData weMediaData) {
        IWelcomeWeMedia plugin = getPlugin();
        if (plugin != null) {
            plugin.weMediaNext(weMediaData);
        }
    }

    public static boolean isExistSingleLogo() {
        IWelcomeWeMedia plugin = getPlugin();
        return plugin != null && plugin.isExistSingleLogo();
    }

    public static boolean isExistMultipleLogo() {
        IWelcomeWeMedia plugin = getPlugin();
        return plugin != null && plugin.isExistMultipleLogo();
    }

    public static boolean isShowBus() {
        IWelcomeWeMedia plugin = getPlugin();
        return plugin != null && plugin.isShowBus();
    }

    public static String getWebBusImageId() {
        IWelcomeWeMedia plugin = getPlugin();
        // The ternary gives null without touching the plugin, and it also passes on any null the
        // plugin itself returns.
        return plugin == null ? null : plugin.getWebBusImageId();
    }

    public static String getWebBusImagePath() {
        IWelcomeWeMedia plugin = getPlugin();
        return plugin == null ? null : plugin.getWebBusImagePath();
    }
}
