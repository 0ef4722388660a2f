/*
 * Holds fixed build constants for the parent-center custom plugin: a debug flag, build type and
 * application id.
 */
package com.jalnoren.plugin.pccustom;

/**
 * Describe:配置
 */
public final class PluginBuildConfig {
    public static final boolean debug = false;
    public static final String buildType = "release";
    public static final String applicationId = "com.jalnoren.plugin.pccustom";
    public static final String buildTime = "2023-10-08 15:08:38";
}
