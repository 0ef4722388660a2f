/*
 * Lazily builds one ListService from BBNetwork and returns that same instance on every later call.
 * A volatile field with double-checked locking ensures concurrent first calls create it only once.
 */
package com.ralbetec.jalnoren.membercenter.network;

import com.ralbetec.jalnoren.membercenter.network.api.ListService;
import com.ralbetec.jalnoren.network.BBNetwork;

public class ApiProvider {
    private static volatile ListService apiInstance;

    public static ListService getApiService() {
        if (apiInstance == null) {
            synchronized (ApiProvider.class) {
                if (apiInstance == null) {
                    try {
                        apiInstance = BBNetwork.getInstance().create(ListService.class);
                    } catch (IllegalStateException e) {
                        apiInstance = BBNetwork.getInstance().create(ListService.class);
                        e.printStackTrace();
                    }
                }
            }
        }
        return apiInstance;
    }
}
