/*
 * Lazily builds one shared OpenTypeApi through NetworkManager and returns that instance to every
 * caller.
 */
package com.jalnoren.plugin.admanager.dl;

import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

public class OpenTypeApiProvider {
    private static OpenTypeApi api;

    public static OpenTypeApi getApi() {
        // Rechecked under the lock so that two racing first callers create only one instance.
        if (api == null) {
            synchronized (OpenTypeApiProvider.class) {
                if (api == null) {
                    api = NetworkManager.create(OpenTypeApi.class);
                }
            }
        }

        return api;
    }
}
