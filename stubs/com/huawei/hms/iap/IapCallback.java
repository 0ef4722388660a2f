// Stand-in for Huawei In-App Purchases (com.huawei.hms.iap), which no registry serves: async answer.
package com.huawei.hms.iap;

public interface IapCallback<T> {
    void onSuccess(T result);

    void onFailure(Exception e);
}
