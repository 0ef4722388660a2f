package com.ralbetec.jalnoren.account.base.manager;

import com.ralbetec.jalnoren.account.base.bean.LoginAnalyticsBean;

public class LoginAnalyticsManager {

    /**
     * A login asked from the given entrance, with no finer element named.
     */
    public static LoginAnalyticsBean createLoginAnalytics(String entrance) {
        return new LoginAnalyticsBean(entrance, "");
    }
}
