/*
 * Contract of the remote config module. requestData and requestCategoryData start fetches, and
 * RequestCallback listeners can be added and removed around them. Values are read per key through
 * string, boolean, typed and list getConfig overloads or as JSON. Per-key queries cover end time,
 * config id and whether a time is effective, and show and click events are recorded per key.
 */
package com.ralbetec.jalnoren.baseservice.module;

import java.util.List;

/**
 * Remote config: values fetched by key from the config server, cached, and read by key.
 */
public interface IConfigManager {

    /** Told once per finished request whether it succeeded. */
    interface RequestCallback {
        void onResult(boolean success);
    }

    void requestData();

    /**
     * Takes a callback for this one request directly, whereas requestData takes none.
     */
    void requestCategoryData(String category, RequestCallback callback);

    void addRequestCallback(RequestCallback callback);

    void removeRequestCallback(RequestCallback callback);

    String getConfig(String key, String param, String defaultValue);

    boolean getConfig(String key, String param, boolean defaultValue);

    <T> T getConfig(String key, String param, T defaultValue, Class<T> clazz);

    <T> T getConfig(String key, T defaultValue, Class<T> clazz);

    <T> List<T> getAllConfig(String key, Class<T> clazz);

    String getJsonConfig(String key, String defaultValue);

    String getAllJsonConfig(String key, String defaultValue);

    String getFullConfig(String key);

    String getFullConfigList(String key);

    long getEndTime(String key);

    int getConfigId(String key);

    boolean isEffectiveTime(String key, long time);

    void recordShowEvent(String key);

    void recordClickEvent(String key);
}
