// Stand-in for Huawei In-App Purchases (com.huawei.hms.iap), which no registry serves: product price info.
package com.huawei.hms.iap;

public class ProductInfo {
    public String productId;
    public String price;
    public long microsPrice;
    public String currency;
    public String subSpecialPrice;
}
