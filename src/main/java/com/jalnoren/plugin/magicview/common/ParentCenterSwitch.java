package com.jalnoren.plugin.magicview.common;

import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * The parent-center button shows when the app has a parent center to open.
 */
public class ParentCenterSwitch {
    public static boolean isEnabled() {
        return AppModuleManager.get().containModuleInApp("ParentCenter");
    }
}
