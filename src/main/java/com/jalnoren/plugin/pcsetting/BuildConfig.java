package com.jalnoren.plugin.pcsetting;

/**
 * 编译配置
 */
public final class BuildConfig {
    /**
     * 包名
     */
    public static final String PACKAGE_NAME = "com.jalnoren.plugin.pcsetting";
    /**
     * 是否调试版
     */
    public static final boolean DEBUG       = false;
    /**
     * 编译版本类型
     */
    public static final String  BUILD_TYPE  = "release";
    /**
     * 编译时间
     */
    public static final String  BUILD_TIME  = "2023-10-10 10:09:19";
}
