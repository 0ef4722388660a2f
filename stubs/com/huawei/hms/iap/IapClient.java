// Stand-in for Huawei In-App Purchases (com.huawei.hms.iap), which no registry serves. There is no store:
// a purchase answers "CANCEL" (unpaid), nothing is owned, no product has a price, consuming does nothing.
// Only test code may set paid to true (then a purchase answers with purchase data).
package com.huawei.hms.iap;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class IapClient {
    public static final int PRICE_TYPE_IN_APP_CONSUMABLE = 0;
    public static final int PRICE_TYPE_IN_APP_NONCONSUMABLE = 1;
    public static final int PRICE_TYPE_IN_APP_SUBSCRIPTION = 2;

    /** Set only by tests. */
    public static volatile boolean paid = false;

    private final Handler handler = new Handler(Looper.getMainLooper());

    IapClient() {
    }

    public void createPurchaseIntent(final String productId, int priceType, final String developerPayload, final IapCallback<InAppPurchaseData> callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    InAppPurchaseData data = new InAppPurchaseData();
                    data.productId = productId;
                    data.purchaseToken = "token-" + developerPayload;
                    data.purchaseData = "{\"productId\":\"" + productId + "\",\"developerPayload\":\"" + developerPayload + "\"}";
                    data.signature = "";
                    callback.onSuccess(data);
                } else {
                    callback.onFailure(new Exception("CANCEL"));
                }
            }
        });
    }

    public void obtainOwnedPurchases(int priceType, final IapCallback<List<InAppPurchaseData>> callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new ArrayList<InAppPurchaseData>());
            }
        });
    }

    public void obtainProductInfo(int priceType, List<String> productIds, final IapCallback<List<ProductInfo>> callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new ArrayList<ProductInfo>());
            }
        });
    }

    public void consumeOwnedPurchase(String purchaseToken, final IapCallback<Boolean> callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(false);
            }
        });
    }
}
