package com.ralbetec.jalnoren.baseservice.engine;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.engine.template.BaseEngineView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Link between the app and the game engine. The engine view attaches itself while its activity
 * lives; startGame() starts the game in it (or as soon as one attaches). The engine reports its
 * events through dispatchXxx, which tell every listener in the order they were added.
 */
public class EngineManager {
    private static final String TAG = "EngineManager";
    private static final List<EngineListener> listeners = new CopyOnWriteArrayList<>();
    private static BaseEngineView engineView;
    private static boolean pendingStart;

    public static void addListener(EngineListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(EngineListener listener) {
        listeners.remove(listener);
    }

    /**
     * Starts the game in the attached engine view; with none attached yet, the start waits for the
     * next one.
     */
    public static synchronized void startGame() {
        LogUtil.i(TAG, "startGame");
        if (engineView != null) {
            pendingStart = false;
            engineView.startGame();
        } else {
            pendingStart = true;
        }
    }

    public static synchronized void attachEngineView(BaseEngineView view) {
        engineView = view;
        if (view != null && pendingStart) {
            pendingStart = false;
            view.startGame();
        }
    }

    public static synchronized void detachEngineView(BaseEngineView view) {
        if (engineView == view) {
            engineView = null;
        }
    }

    public static void dispatchGameStart() {
        for (EngineListener listener : listeners) {
            listener.onGameStart();
        }
    }

    public static void dispatchInitHomePage() {
        for (EngineListener listener : listeners) {
            listener.initHomePage();
        }
    }

    public static void dispatchIntoGame() {
        for (EngineListener listener : listeners) {
            listener.intoGame();
        }
    }

    public static void dispatchGoBackToHomePage() {
        for (EngineListener listener : listeners) {
            listener.goBackToHomePage();
        }
    }

    public static void dispatchGameExit() {
        for (EngineListener listener : listeners) {
            listener.onGameExit();
        }
    }
}
