/*
 * Holds the string constants handed to the Aiolos analytics recorder as event ids, together with
 * two key strings.
 */
package com.jalnoren.plugin.littlefriend.analysis;

/**
 * Aiolos 埋点 eventId 常量
 */
public class AnalysisEventIds {

    public static final String sdkKey = "940630debaf24a74a1fc3017d068f43f";
    public static final String secondaryKey = "6413e2b9aa764465b54d5aff41b9cf03";

    /**
     * By the code, AppInfoAudioPlayer sends downloadEventId at download start, playErrorEventId
     * for download results and downloadStartEventId for playback exceptions.
     */
    public static final String downloadEventId = "L2A3349AC_6CDF_0AC2_B81C_AF4E15197C96";
    public static final String playStartEventId = "C33C4BA52_A209_1587_B46B_D00F8B7F067A";
    public static final String playErrorEventId = "M9FAE9731_BA0D_8586_9EFE_C7620639A07A";
    public static final String downloadStartEventId = "H65617B2B_D880_3608_A83E_F5D6D425869E";
}
