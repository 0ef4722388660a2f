package com.jalnoren.utils.downloadutils;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * Installing downloaded apps: the pending install (package) and its outcome.
 */
public class InstallUtil {
    private static final InstallUtil INSTANCE = new InstallUtil();
    private String pendingPackage;

    public static InstallUtil get() {
        return INSTANCE;
    }

    /**
     * The user left the system installer without installing.
     */
    public void analytics4InstallCancel() {
        AnalysisManager.recordEvent("install_cancel", pendingPackage == null ? "" : pendingPackage);
        pendingPackage = null;
    }

    /**
     * Drops the pending install when its host screen goes away.
     */
    public void destroy() {
        pendingPackage = null;
    }
}
