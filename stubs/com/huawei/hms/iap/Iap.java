// Stand-in for Huawei In-App Purchases (com.huawei.hms.iap), which no registry serves: client factory.
package com.huawei.hms.iap;

import android.app.Activity;

public class Iap {
    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
