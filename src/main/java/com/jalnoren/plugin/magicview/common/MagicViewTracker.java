package com.jalnoren.plugin.magicview.common;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * Which home-page corner layout is shown (1 portrait, 2 landscape, by the screen's side; 3 and 4 in
 * international apps) and its show event.
 */
public class MagicViewTracker {
    private static final String SHOW_EVENT_ID = "MAGIC_VIEW_SHOW";

    /** As getLayoutType in domestic apps; international apps take the foreign layouts, 3 and 4. */
    public static int getViewType() {
        return com.jalnoren.utils.ApkUtil.isInternationalApp() ? getLayoutType() + 2 : getLayoutType();
    }

    public static int getLayoutType() {
        return App.get().isScreenVertical ? 1 : 2;
    }

    /** The layout named by type (e.g. "竖屏国内") was shown. */
    public static void track(String type) {
        AnalysisManager.recordEvent(SHOW_EVENT_ID, type);
    }
}
