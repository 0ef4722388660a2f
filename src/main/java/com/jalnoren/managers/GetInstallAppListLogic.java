/*
 * Caches whether the privacy agreement has been accepted, deciding this once until restState is
 * called.
 */
package com.jalnoren.managers;

/**
 * 是否允许读取已安装应用列表：须已同意隐私协议。结果缓存，配置刷新后 restState 让它重新判断
 */
public class GetInstallAppListLogic {
    private static final GetInstallAppListLogic INSTANCE = new GetInstallAppListLogic();
    private Boolean enable;

    public static GetInstallAppListLogic get() {
        return INSTANCE;
    }

    public synchronized boolean isEnableToGetInstallAppList() {
        // null means not yet decided. A false result is cached as well, so a later acceptance
        // counts only after restState.
        if (enable == null) {
            enable = WebAgreementManager.isAgreePrivacyAgreement();
        }
        return enable;
    }

    /**
     * 重置状态，下次读取时重新判断
     */
    public synchronized void restState() {
        enable = null;
    }
}
