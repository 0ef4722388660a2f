/*
 * Network header provider that supplies the product ID from a static field and both keys from
 * ProjectHelper's business settings.
 */
package com.ralbetec.jalnoren.pay.http.server.platform;

import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.util.Map;

/**
 * 平台接口的动态 header（PlatformApi 以 dynamic-header 指向本类）：产品 ID 为支付配置里的应用产品 ID，
 * 密钥与业务接口相同
 */
public class PlatformHeader extends BaseHeader {
    /**
     * Static, so it is shared by all instances. It stays 0 until setProductID runs, so
     * getProductID returns "0" before then.
     */
    private static int productID;

    public static void setProductID(int id) {
        productID = id;
    }

    @Override
    public String getProductID() {
        return String.valueOf(productID);
    }

    @Override
    public String getSecretKey() {
        return ProjectHelper.getBusinessSecretKey();
    }

    @Override
    public String getXXteaKey() {
        return ProjectHelper.getBusinessXxteaKey();
    }

    @Override
    public void appendOrEditParam(Map<String, String> stringMap) {
    }
}
