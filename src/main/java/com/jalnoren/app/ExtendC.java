package com.jalnoren.app;

import com.ralbetec.jalnoren.baseservice.BaseServiceConfig;

/**
 * Build facts of the app framework.
 */
public class ExtendC {
    /** Version of the base service framework the app is built on. */
    public static String frameworkVersion = BaseServiceConfig.getVersionName();
}
