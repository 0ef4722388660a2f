package com.jalnoren.plugin.webview;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String PACKAGE_NAME = "com.jalnoren.plugin.webview";
    public static final String BUILD_TIME = "2023-10-08 15:15:42";
}
