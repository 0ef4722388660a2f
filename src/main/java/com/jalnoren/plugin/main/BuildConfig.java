package com.jalnoren.plugin.main;

/**
 * 描述：BuildConfig
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String APPLICATION_ID = "com.jalnoren.plugin.main";
    public static final String BUILD_TIME = "2023-10-08 15:07:39";
}
