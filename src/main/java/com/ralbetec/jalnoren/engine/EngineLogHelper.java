package com.ralbetec.jalnoren.engine;

/**
 * Where the engine's log lines go; the app installs the sink (BaseServiceConfig).
 */
public class EngineLogHelper {
    private static IEngineLog logImpl;

    public static void setLogImpl(IEngineLog impl) {
        logImpl = impl;
    }

    public static void log(String tag, Object... msg) {
        IEngineLog impl = logImpl;
        if (impl != null) {
            impl.printLog(tag, msg);
        }
    }

    public interface IEngineLog {
        void printLog(String tag, Object... msg);
    }
}
