package com.ralbetec.jalnoren.account.base.interfaces;

import com.ralbetec.jalnoren.account.base.base.BaseUserData;
import com.ralbetec.jalnoren.account.base.bean.BabyInfoBean;

/**
 * Account changes. Each method has an empty default, so a listener overrides what it needs.
 */
public interface IAccountListener {

    /**
     * @param isLogin              logged in now
     * @param isLoginStatusChange  the login state differs from before this change
     */
    default void loginStateChange(boolean isLogin, boolean isLoginStatusChange) {
    }

    default void onChangeBabyInfo(BabyInfoBean babyInfoBean) {
    }

    default void onChangeInAppOrder() {
    }

    default void onChangeUserData(BaseUserData<?> userData) {
    }

    default void onChangeConfig() {
    }

    default void onChangeThirdAccount() {
    }

    default void onInitAccountData() {
    }
}
