package com.jalnoren.plugin.parentcenterinsert;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.jalnoren.plugin.parentcenterinsert";
    public static final String BUILD_TYPE = "release";

    public static final String BUILD_TIME = "2023-10-08 15:09:37";
}
