package com.ralbetec.jalnoren.agreement.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String BUILD_TIME = "1693270719";
  public static final String FLAVOR = "normal";

  // Fields from default config.
  public static final String LIBRARY_PACKAGE_NAME = "com.ralbetec.jalnoren.agreement.core";
  public static final String VERSION_NAME = "3.4.71";
  public static final int VERSION_CODE = 30471;
}
