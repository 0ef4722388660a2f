package com.ralbetec.jalnoren.baseservice.engine;

/**
 * Events the game engine reports to the app (see EngineManager); each has an empty default.
 */
public interface EngineListener {
    /**
     * The game has started (after EngineManager.startGame).
     */
    default void onGameStart() {
    }

    /**
     * The game shows its home (welcome) scene for the first time.
     */
    default void initHomePage() {
    }

    /**
     * The player went from the home scene into a game.
     */
    default void intoGame() {
    }

    /**
     * The player came back from a game to the home scene.
     */
    default void goBackToHomePage() {
    }

    /**
     * The game asks to leave.
     */
    default void onGameExit() {
    }
}
