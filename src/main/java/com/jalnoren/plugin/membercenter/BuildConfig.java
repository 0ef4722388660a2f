package com.jalnoren.plugin.membercenter;

/**
 * 模块构建信息
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalnoren.plugin.membercenter";
  public static final String BUILD_TYPE = "release";
  public static final String BUILD_TIME = "2023-10-10 10:09:07";
}
