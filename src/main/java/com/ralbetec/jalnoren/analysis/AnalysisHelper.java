package com.ralbetec.jalnoren.analysis;

import com.ralbetec.jalnoren.analysis.interfaces.IAiolosAnalysis;
import com.ralbetec.jalnoren.analysis.interfaces.IFirebaseAnalysis;
import com.ralbetec.jalnoren.analysis.interfaces.IGrowingIOAnalysis;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

/**
 * The analytics back ends the proxies hand events to. Aiolos is always there; Firebase and GrowingIO
 * only once their SDK adaptors are set (null until then, and the proxies then drop their events).
 */
public final class AnalysisHelper {
    private static volatile IFirebaseAnalysis firebaseAnalysis;
    private static volatile IGrowingIOAnalysis growingIOAnalysis;

    private AnalysisHelper() {
    }

    public static IAiolosAnalysis getAiolosAnalysis() {
        return AiolosAnalysisManager.getInstance();
    }

    public static IFirebaseAnalysis getFirebaseAnalysis() {
        return firebaseAnalysis;
    }

    public static void setFirebaseAnalysis(IFirebaseAnalysis analysis) {
        firebaseAnalysis = analysis;
    }

    public static IGrowingIOAnalysis getGrowingIOAnalysis() {
        return growingIOAnalysis;
    }

    public static void setGrowingIOAnalysis(IGrowingIOAnalysis analysis) {
        growingIOAnalysis = analysis;
    }
}
