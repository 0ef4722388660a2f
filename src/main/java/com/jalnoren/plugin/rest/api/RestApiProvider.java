/*
 * Lazily creates one RestApiService through NetworkManager and hands the same instance to every
 * caller.
 */
package com.jalnoren.plugin.rest.api;

import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

public class RestApiProvider {

    private static volatile RestApiService apiService = null;

    public static RestApiService getApiService() {
        // Volatile plus the second check inside the lock mean concurrent first callers create only
        // one service.
        if (apiService == null) {
            synchronized (RestApiProvider.class) {
                if (apiService == null) {
                    apiService = NetworkManager.create(RestApiService.class);
                }
            }
        }
        return apiService;
    }
}
