/*
 * Forwards parental verification to the module named by `PLUGIN_NAME`, looked up on each call.
 * Without it, `isLock` and the boolean `showVerify` forms return false through the short-circuit
 * &&, and the setters do nothing. The listener forms then call `verifyFailure(false)` on a
 * non-null listener instead of showing anything.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.plugins.interfaces.IVerify;

/**
 * 家长验证的 PAO：按名字 "Verify" 取插件；插件不存在时不弹验证，带回调的调用回调验证失败
 */
public class VerifyPao extends BasePao {

    private static final String PLUGIN_NAME = "Verify";

    /**
     * Exposes the same name this class uses for its lookup.
     */
    public static String getPluginName() {
        return PLUGIN_NAME;
    }

    private static IVerify getPlugin() {
        // The return type IVerify fixes T, so a module of another type throws ClassCastException
        // here.
        return getPlugin(PLUGIN_NAME);
    }

    public static boolean isLock() {
        IVerify plugin = getPlugin();
        // Without the module the app reads as unlocked.
        return plugin != null && plugin.isLock();
    }

    public static void setGlobalVerifyTitle(String title) {
        IVerify plugin = getPlugin();
        if (plugin != null) {
            plugin.setGlobalVerifyTitle(title);
        }
    }

    public static void showFlowRemindSetting(int cont) {
        IVerify plugin = getPlugin();
        if (plugin != null) {
            plugin.showFlowRemindSetting(cont);
        }
    }

    public static boolean showVerify(int kind, int cont, String title) {
        IVerify plugin = getPlugin();
        return plugin != null && plugin.showVerify(kind, cont, title);
    }

    public static boolean showVerify(int kind, int cont, String title, int vertical) {
        IVerify plugin = getPlugin();
        return plugin != null && plugin.showVerify(kind, cont, title, vertical);
    }

    public static boolean showVerifyForMain(int kind, int cont, String title, int vertical) {
        IVerify plugin = getPlugin();
        return plugin != null && plugin.showVerifyForMain(kind, cont, title, vertical);
    }

    public static void showVerify(int kind, int cont, String title, VerifyListener listener) {
        IVerify plugin = getPlugin();
        if (plugin == null) {
            if (listener != null) {
                // This failure arrives synchronously, before `showVerify` returns, so callers must
                // handle a callback during their own call. A null listener gets nothing.
                listener.verifyFailure(false);
            }
            return;
        }
        plugin.showVerify(kind, cont, title, listener);
    }

    public static void showVerify(int kind, int cont, String title, int vertical, VerifyListener listener) {
        IVerify plugin = getPlugin();
        if (plugin == null) {
            // This is the same immediate failure as the four-argument form, with vertical unused.
            if (listener != null) {
                listener.verifyFailure(false);
            }
            return;
        }
        plugin.showVerify(kind, cont, title, vertical, listener);
    }

    public static void showVerify(int kind, int cont, String title, int vertical, int imageVoiceId, VerifyListener listener) {
        IVerify plugin = getPlugin();
        if (plugin == null) {
            // This is the same immediate failure again; `imageVoiceId` and vertical are unused on
            // this path.
            if (listener != null) {
                listener.verifyFailure(false);
            }
            return;
        }
        plugin.showVerify(kind, cont, title, vertical, imageVoiceId, listener);
    }
}
