package com.ralbetec.jalnoren.account.base;

/**
 * A vendor sign-in ("HuaWei", "XiaoMi"): available only when the vendor's account SDK is in the
 * app.
 */
public class ThirdLogin {
    private final String name;
    private final String sdkClass;

    ThirdLogin(String name, String sdkClass) {
        this.name = name;
        this.sdkClass = sdkClass;
    }

    public String getName() {
        return name;
    }

    public boolean isAvailable() {
        try {
            Class.forName(sdkClass);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
