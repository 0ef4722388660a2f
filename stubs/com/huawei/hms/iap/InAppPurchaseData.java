// Stand-in for Huawei In-App Purchases (com.huawei.hms.iap), which no registry serves: one owned purchase.
package com.huawei.hms.iap;

public class InAppPurchaseData {
    public String productId;
    public String purchaseToken;
    /** JSON of the purchase, sent to the app's server as the receipt. */
    public String purchaseData;
    public String signature;
    public boolean subValid;
}
