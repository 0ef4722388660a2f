package com.ralbetec.jalnoren.pay;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.ralbetec.jalnoren.pay";
  public static final String BUILD_TYPE = "release";
  public static final boolean MINIFY_ENABLED = Boolean.parseBoolean("true");
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "4.5.2";

  public static final String sdkVersionName = "4.5.2";
  //git commit hash
  public static final String git_commit = "9cc751b";
  public static final String build_time = "2023-06-27 09:34:39";

}
