package com.ralbetec.jalnoren.wmrecommend.core.network.base;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Headers sent with every request of the recommend SDK.
 */
public class WMRHeader {
    public static final Map<String, String> HEADERS = new LinkedHashMap<>();

    /**
     * Asks the server for its demo-mode answers.
     */
    public static void addDemoHeader() {
        HEADERS.put("DemoMode", "1");
    }

    public static void setProductID(String productID) {
        if (productID == null) {
            HEADERS.remove("ProductID");
        } else {
            HEADERS.put("ProductID", productID);
        }
    }
}
