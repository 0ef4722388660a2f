/* Stand-in for the GDT (Tencent ads) SDK, com.qq.e: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    private static boolean agreePrivacy;
    private static boolean collectAppInstallStatus;
    private static int personalizedState;

    public static void setAgreePrivacyStrategy(boolean agree) { agreePrivacy = agree; }
    public static void setEnableCollectAppInstallStatus(boolean enable) { collectAppInstallStatus = enable; }
    public static void setPersonalizedState(int state) { personalizedState = state; }
    public static int getPersonalizedState() { return personalizedState; }
    public static boolean isEnableCollectAppInstallStatus() { return collectAppInstallStatus; }
}
