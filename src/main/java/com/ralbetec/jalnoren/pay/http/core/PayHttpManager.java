/*
 * Process-wide singleton that gives access to the payment config without keeping a copy. Every
 * getPayHttpConfig call reads from the JalnoRenPayHttp instance, so the result is whatever that
 * instance returns at call time.
 */
package com.ralbetec.jalnoren.pay.http.core;

import com.ralbetec.jalnoren.pay.http.PayHttpConfig;
import com.ralbetec.jalnoren.pay.http.flow.JalnoRenPayHttp;

/**
 * 当前生效的支付请求配置（JalnoRenPayHttp.applyConfig 设置的那份）
 */
public class PayHttpManager {
    private static final PayHttpManager INSTANCE = new PayHttpManager();

    public static PayHttpManager getInstance() {
        return INSTANCE;
    }

    public PayHttpConfig getPayHttpConfig() {
        return JalnoRenPayHttp.getInstance().getConfig();
    }
}
