package com.ralbetec.jalnoren.account.base;

/**
 * Entry of the account SDK: the stored account (user, member, baby, bought goods, third
 * accounts), its sync with the sign-in service, the account business and dialogs, and login.
 */
public class AccountManager {
    public static final ThirdLogin huaweiLogin = new ThirdLogin("HuaWei", "com.huawei.hms.support.account.AccountAuthManager");
    public static final ThirdLogin xiaomiLogin = new ThirdLogin("XiaoMi", "com.xiaomi.account.openauth.XiaomiOAuthorize");

    private static final AccountData ACCOUNT_DATA = new AccountData();
    private static final AccountCore ACCOUNT_CORE = new AccountCore();
    private static final AccountBusiness BUSINESS = new AccountBusiness();
    private static final AccountUI ACCOUNT_UI = new AccountUI();

    public static AccountData getAccountData() {
        return ACCOUNT_DATA;
    }

    public static AccountData.UserData getUserData() {
        return ACCOUNT_DATA.getUserData();
    }

    public static AccountData.MemberData getMemberData() {
        return ACCOUNT_DATA.getMemberData();
    }

    public static AccountData.BabyData getBabyData() {
        return AccountData.BabyData.INSTANCE;
    }

    public static AccountData.InAppOrderData getInAppOrderData() {
        return AccountData.InAppOrderData.INSTANCE;
    }

    public static AccountCore getAccountCore() {
        return ACCOUNT_CORE;
    }

    public static AccountBusiness getBusiness() {
        return BUSINESS;
    }

    public static AccountUI getAccountUI() {
        return ACCOUNT_UI;
    }

    public static LoginRequest login() {
        return new LoginRequest();
    }

    /** The vendor sign-in present on this device, Huawei first. */
    static ThirdLogin availableThirdLogin() {
        if (huaweiLogin.isAvailable()) {
            return huaweiLogin;
        }
        return xiaomiLogin.isAvailable() ? xiaomiLogin : null;
    }
}
