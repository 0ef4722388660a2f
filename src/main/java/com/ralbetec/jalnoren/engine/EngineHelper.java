package com.ralbetec.jalnoren.engine;

import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.utils.HandlerUtil;

/**
 * What the game reports through its routes: its status (1 home scene, 2 in a game, 3 leaving),
 * turned into EngineManager events on the UI thread, and the app config it reads.
 */
public class EngineHelper {
    public static final int STATUS_HOME = 1;
    public static final int STATUS_IN_GAME = 2;
    public static final int STATUS_EXIT = 3;
    private static boolean homeShown;

    /**
     * The first home scene is initHomePage, later ones goBackToHomePage.
     */
    public static void gameStatus(final int status) {
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (status == STATUS_HOME) {
                    if (!homeShown) {
                        homeShown = true;
                        EngineManager.dispatchInitHomePage();
                    } else {
                        EngineManager.dispatchGoBackToHomePage();
                    }
                } else if (status == STATUS_IN_GAME) {
                    EngineManager.dispatchIntoGame();
                } else if (status == STATUS_EXIT) {
                    EngineManager.dispatchGameExit();
                }
            }
        });
    }

    /**
     * The app's configuration as JSON (package, version, channel, language...).
     */
    public static String getGameConfig() {
        return BBAppHelper.getAppConfigString();
    }
}
