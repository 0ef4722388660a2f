/*
 * Holds compile-time build constants for the baidusdk plugin: debug off, release build type, its
 * package name and a build timestamp.
 */
package com.jalnoren.plugin.baidusdk;

public final class BuildInfo {

    /**
     * Debug模式
     */
    public static final boolean DEBUG = false;

    /**
     * 构建类型
     */
    public static final String BUILD_TYPE = "release";

    /**
     * 包名
     */
    public static final String PACKAGE_NAME = "com.jalnoren.plugin.baidusdk";

    /**
     * 构建时间
     */
    public static final String BUILD_TIME = "2023-10-08 15:00:35";

}
