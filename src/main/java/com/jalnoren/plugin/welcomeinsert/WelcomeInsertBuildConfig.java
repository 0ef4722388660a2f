/*
 * Compile-time constants for this library build: a release build with debugging off, its package
 * name and a build timestamp.
 */
package com.jalnoren.plugin.welcomeinsert;

/**
 * Build config constants.
 */
public final class WelcomeInsertBuildConfig {

    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String LIBRARY_PACKAGE_NAME = "com.jalnoren.plugin.welcomeinsert";
    public static final String BUILD_TIME = "2023-10-08 15:15:51";

}
