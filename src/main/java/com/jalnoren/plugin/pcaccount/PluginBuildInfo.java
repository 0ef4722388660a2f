/*
 * Build-time constants for this plugin: release build type, debug disabled, its package name and
 * its build timestamp.
 */
package com.jalnoren.plugin.pcaccount;

public final class PluginBuildInfo {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String PACKAGE_NAME = "com.jalnoren.plugin.pcaccount";
  public static final String BUILD_TIME = "2023-10-08 15:08:28";
}
