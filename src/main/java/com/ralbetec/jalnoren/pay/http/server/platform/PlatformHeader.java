package com.ralbetec.jalnoren.pay.http.server.platform;

/**
 * 平台接口的动态 header（PlatformApi 以 dynamic-header 指向本类）：带上应用产品 ID
 */
public class PlatformHeader {
    private static int productID;

    public static void setProductID(int id) {
        productID = id;
    }

    public String getProductID() {
        return String.valueOf(productID);
    }
}
