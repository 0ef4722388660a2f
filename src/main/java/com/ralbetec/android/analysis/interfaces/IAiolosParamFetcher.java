package com.ralbetec.android.analysis.interfaces;

/**
 * Gives the analysis events the device's init info and the current session of the Aiolos side.
 */
public interface IAiolosParamFetcher {
    String getDeviceInitInfo();

    String getCurrentSessionId();
}
