/*
 * Holds fixed build constants for the parent-center feedback plugin: a debug flag, build type and
 * application id.
 */
package com.jalnoren.plugin.pcfeedback;

/**
 * Describe:配置
 */
public final class FeedbackBuildConfig {
    public static final boolean debug = false;
    public static final String buildType = "release";
    public static final String applicationId = "com.jalnoren.plugin.pcfeedback";
    public static final String buildTime = "2023-10-08 15:08:57";
}
