package com.jalnoren.plugin.evententrance.common;

import com.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * Switches of the home page's event entrance.
 */
public class EntranceSwitches {
    /**
     * The entrance shows in domestic apps.
     */
    public static boolean isEntranceOpen() {
        return !ApkUtil.isInternationalApp();
    }

    /**
     * The home page's corner holds the parent-center button (magic view with a parent center), so
     * the entrance moves aside by its width.
     */
    public static boolean isShowParentCenter() {
        AppModuleManager manager = AppModuleManager.get();
        return manager.containModuleInApp("MagicView") && manager.containModuleInApp("ParentCenter");
    }
}
