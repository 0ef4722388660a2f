package com.jalnoren.plugin.shutdown.analysis;

import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

/**
 * Events of the exit page: the child left the game, or stayed.
 */
public class ShutdownAnalysis {
    public static final String EVENT_EXIT = "Shutdown_exit_game";
    public static final String EVENT_CANCEL = "Shutdown_cancel_exit";

    public static void exitGame() {
        AiolosAnalysisManager.getInstance().recordEvent(EVENT_EXIT);
    }

    public static void cancleExitGame() {
        AiolosAnalysisManager.getInstance().recordEvent(EVENT_CANCEL);
    }

    /** An exit event the game reports itself (type: which one, var1..var3: its values). */
    public static void record(int type, String var1, String var2, String var3) {
        AiolosAnalysisManager.getInstance().recordEvent("Shutdown_game_" + type,
                var1 == null ? "" : var1, (var2 == null ? "" : var2) + (var3 == null ? "" : "|" + var3));
    }
}
