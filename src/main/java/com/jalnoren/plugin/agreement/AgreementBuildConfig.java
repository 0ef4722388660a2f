package com.jalnoren.plugin.agreement;

/**
 * 用于存储 BuildConfig 的数据
 */
public final class AgreementBuildConfig {

    /**
     * 是否是调试模式
     */
    public static final boolean DEBUG = false;

    /**
     * 构建类型
     */
    public static final String BUILD_TYPE = "release";

    /**
     * 应用 ID
     */
    public static final String APPLICATION_ID = "com.jalnoren.plugin.agreement";

    /**
     * 构建时间
     */
    public static final String BUILD_TIME = "2023-10-08 14:58:49";

}
