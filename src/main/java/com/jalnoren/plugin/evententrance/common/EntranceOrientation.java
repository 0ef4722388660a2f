package com.jalnoren.plugin.evententrance.common;

import com.jalnoren.app.App;

/**
 * Which entrance layout the home page takes, by the screen's side: 1 portrait, 2 landscape.
 */
public class EntranceOrientation {
    public static int getOrientationType() {
        return App.get().isScreenVertical ? 1 : 2;
    }

    public static boolean isLandscape() {
        return getOrientationType() == 2;
    }
}
