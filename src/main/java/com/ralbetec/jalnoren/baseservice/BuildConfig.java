package com.ralbetec.jalnoren.baseservice;

/**
 * Build facts of the base service library.
 */
public final class BuildConfig {
    /**
     * Version code of the library (version name 4.2.2, see BaseServiceConfig.getVersionName).
     */
    public static final int sdkVersionCode = 422;
}
