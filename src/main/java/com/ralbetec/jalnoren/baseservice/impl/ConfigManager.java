/*
 * Keeps a process-wide registry of config keys per category in a static map and, through one
 * singleton, fetches them over Retrofit on a single background thread, one POST per category.
 * Fetched entries live in a concurrent map keyed by lower-cased key and are mirrored to
 * preferences; ensureLoaded fills that map from preferences lazily, before the first read or
 * write. Readers go from the cache to the entries inside their time window, then to the first
 * entry's data, then to a parsed value or the default. Request results are posted to the main
 * looper, kept as the last answer and replayed to callbacks added later; show and click counts are
 * stored per config id and sent on the same thread.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.report.event.SystemConfigReport;
import com.ralbetec.android.config.library.head.ConfigXXTeaHeader;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;
import com.ralbetec.jalnoren.bbnetwork.util.LogUtil;
import com.ralbetec.jalnoren.baseservice.module.IConfigManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Remote config. Parts register their keys by category (addMatrixConfigKey); requestData asks the config
 * server for every registered key, requestCategoryData for one category. Each key holds a list of entries
 * (ServerCommonBean: data JSON, time window, config id). The answer holds the product's config plus the
 * registered keys: its keys replace the cached entries, asked keys it lacks are dropped, and the cache
 * is kept in preferences so that values read before the first answer are those
 * of the last run. Keys are matched without regard to case ("Matrix_X" registers what "matrix_X" reads).
 * Readers use the first entry whose time window holds now; callbacks run on the main thread.
 */
public class ConfigManager implements IConfigManager {
    /**
     * Category used when none, or an empty one, is given.
     */
    public static final String DEFAULT_CATEGORY = "Matrix";
    public static final String PATH_GET = "Config/GetMatrixConfig";
    public static final String PATH_RECORD = "Config/RecordEvent";
    /**
     * Preference files: the first holds the cached entry lists as JSON under lower-cased keys, the
     * second the show and click counters per config id.
     */
    private static final String SP_NAME = "bb_remote_config";
    private static final String SP_EVENTS = "bb_remote_config_events";

    /**
     * Insertion-ordered, so categories are fetched in registration order; guarded by synchronizing
     * on the map itself, since registration may come from any thread.
     */
    private static final Map<String, Set<String>> CATEGORY_KEYS = new LinkedHashMap<>();

    private static volatile ConfigManager instance;

    private final Gson gson = new Gson();
    /**
     * Keyed by norm() output, both from fetch and from the stored cache, which fetch wrote with
     * the same keys.
     */
    private final Map<String, List<ServerCommonBean>> entries = new ConcurrentHashMap<>();
    private final List<RequestCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * One daemon thread runs fetches and event reports one at a time, in submission order, so two
     * requestData calls never overlap.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "ConfigManager");
        t.setDaemon(true);
        return t;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only once the preference cache has been read; it stays false while there is no app
     * context, so the load is tried again on the next access.
     */
    private volatile boolean loaded;
    /** The last answer handed to the callbacks (null before the first). */
    private volatile Boolean answered;

    /**
     * Both calls POST a JSON body with the header named by ConfigXXTeaHeader and return the raw
     * body as a String.
     */
    interface ConfigApi {
        @Headers(ConfigXXTeaHeader.CONFIG_XXTEA_HEAD_STR)
        @POST(PATH_GET)
        Call<String> getConfig(@Body RequestBody body);

        @Headers(ConfigXXTeaHeader.CONFIG_XXTEA_HEAD_STR)
        @POST(PATH_RECORD)
        Call<String> record(@Body RequestBody body);
    }

    private ConfigManager() {
    }

    /**
     * Double-checked locking; the volatile field makes the built instance visible to other
     * threads.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /** Registers comma-separated keys in the default category. */
    public static void addMatrixConfigKey(String keys) {
        addMatrixConfigKey(DEFAULT_CATEGORY, keys);
    }

    /** Registers comma-separated keys in a category; empty parts are skipped, repeats kept once. */
    public static void addMatrixConfigKey(String category, String keys) {
        // Empty input leaves the map untouched and does not even create the category.
        if (TextUtils.isEmpty(keys)) {
            return;
        }
        String cat = TextUtils.isEmpty(category) ? DEFAULT_CATEGORY : category;
        synchronized (CATEGORY_KEYS) {
            Set<String> set = CATEGORY_KEYS.get(cat);
            if (set == null) {
                set = new LinkedHashSet<>();
                CATEGORY_KEYS.put(cat, set);
            }
            // Example: " a, b,,a" adds "a" and "b" once each. Case is kept here; lower-casing
            // happens only when the answer is matched.
            for (String key : keys.split(",")) {
                String k = key.trim();
                if (!k.isEmpty()) {
                    set.add(k);
                }
            }
        }
    }

    /** The registered keys of a category, comma-separated ("" when none). */
    public static String getMatrixConfigKeys(String category) {
        synchronized (CATEGORY_KEYS) {
            Set<String> set = CATEGORY_KEYS.get(category);
            // The category is used as given, not defaulted, so null or an unknown category gives
            // "".
            return set == null ? "" : TextUtils.join(",", set);
        }
    }

    private static List<String> categories() {
        synchronized (CATEGORY_KEYS) {
            // A copy, so fetching iterates without holding the lock.
            return new ArrayList<>(CATEGORY_KEYS.keySet());
        }
    }

    // ---- requests ----

    @Override
    public void requestData() {
        executor.execute(() -> {
            boolean success = true;
            for (String category : categories()) {
                // &= does not short-circuit: every category is still fetched after one fails, and
                // the callbacks get false if any failed. With no categories registered they get
                // true.
                success &= fetch(category);
            }
            notifyCallbacks(success, null);
        });
    }

    @Override
    public void requestCategoryData(String category, RequestCallback callback) {
        executor.execute(() -> {
            // The registered callbacks are told first, then the given one, which may be null.
            boolean success = fetch(TextUtils.isEmpty(category) ? DEFAULT_CATEGORY : category);
            notifyCallbacks(success, callback);
        });
    }

    @Override
    public void addRequestCallback(RequestCallback callback) {
        // A callback already registered (by equals) is not added twice and gets no replay.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
            // added after the config has answered: it gets that answer
            final Boolean last = answered;
            if (last != null) {
                mainHandler.post(() -> callback.onResult(last));
            }
        }
    }

    @Override
    public void removeRequestCallback(RequestCallback callback) {
        callbacks.remove(callback);
    }

    /** The registered callbacks (a copy, so that they may remove themselves), then the one given. */
    private void notifyCallbacks(boolean success, RequestCallback single) {
        // Setting answered inside the same main-thread post keeps it in step with the callbacks,
        // so one added afterwards replays exactly what the others saw.
        mainHandler.post(() -> {
            answered = success;
            for (RequestCallback callback : new ArrayList<>(callbacks)) {
                callback.onResult(success);
            }
            if (single != null) {
                single.onResult(success);
            }
        });
    }

    /** Asks for one category's keys; on success the answer's keys are cached and asked keys it lacks dropped. */
    private boolean fetch(String category) {
        String keys = getMatrixConfigKeys(category);
        // Nothing registered for the category counts as success and sends no request.
        if (keys.isEmpty()) {
            return true;
        }
        try {
            JsonObject body = new JsonObject();
            body.addProperty("category", category);
            body.addProperty("keys", keys);
            // Blocking execute; this runs on the executor thread, never on the main thread.
            Response<String> response = NetworkManager.create(ConfigApi.class)
                    .getConfig(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()))
                    .execute();
            // A non-2xx reply or an empty body fails the category and leaves its cache as it was.
            if (!response.isSuccessful() || response.body() == null) {
                LogUtil.e("config request failed: " + response.code());
                return false;
            }
            JsonObject answer = JsonParser.parseString(response.body()).getAsJsonObject();
            // Success means resultCode "0" when that field exists, otherwise status "1". E.g.
            // {"status":"1"} passes, while {"resultCode":"1","status":"1"} fails.
            boolean ok = answer.has("resultCode") ? "0".equals(answer.get("resultCode").getAsString())
                    : answer.has("status") && "1".equals(answer.get("status").getAsString());
            if (!ok) {
                return false;
            }
            // A missing or non-object data counts as an empty answer, so every asked key is
            // dropped below.
            JsonObject data = answer.has("data") && answer.get("data").isJsonObject()
                    ? answer.getAsJsonObject("data") : new JsonObject();
            // Answer keys are lower-cased; if two differ only by case, the later one wins.
            Map<String, JsonElement> byKey = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                byKey.put(norm(e.getKey()), e.getValue());
            }
            // The stored cache is loaded first: otherwise a key removed below could be read back
            // from preferences by a load that runs before editor.apply().
            ensureLoaded();
            // Without an app context only the in-memory map is updated.
            SharedPreferences.Editor editor = prefs() == null ? null : prefs().edit();
            // The answer's keys plus every asked key. Example: asked "a,b", the answer holds b and
            // c, so a is removed and b and c are stored.
            Set<String> touched = new LinkedHashSet<>(byKey.keySet());
            for (String key : keys.split(",")) {
                touched.add(norm(key));
            }
            for (String k : touched) {
                JsonElement value = byKey.get(k);
                // A value that is not an array, or an empty array, removes the key just like a
                // missing one.
                List<ServerCommonBean> list = value == null || !value.isJsonArray() ? null
                        : gson.<List<ServerCommonBean>>fromJson(value, new TypeToken<List<ServerCommonBean>>() {
                        }.getType());
                if (list == null || list.isEmpty()) {
                    entries.remove(k);
                    if (editor != null) {
                        editor.remove(k);
                    }
                } else {
                    entries.put(k, list);
                    if (editor != null) {
                        editor.putString(k, gson.toJson(list));
                    }
                }
            }
            if (editor != null) {
                // apply() updates the in-memory preferences at once and writes the file in the
                // background.
                editor.apply();
            }
            return true;
        } catch (Exception e) {
            LogUtil.e(e);
            return false;
        }
    }

    // ---- cache ----

    private static String norm(String key) {
        // Locale.ROOT keeps the case folding the same whatever the device locale; null becomes "".
        return key == null ? "" : key.trim().toLowerCase(Locale.ROOT);
    }

    private SharedPreferences prefs() {
        Context context = BBHelper.getAppContext();
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked on the volatile flag, so reads after the first load skip the lock.
     */
    private void ensureLoaded() {
        if (loaded) {
            return;
        }
        synchronized (this) {
            if (loaded) {
                return;
            }
            SharedPreferences sp = prefs();
            if (sp == null) {
                return;
            }
            for (Map.Entry<String, ?> e : sp.getAll().entrySet()) {
                // Keys already in memory are skipped, so values from a fetch win over stored ones;
                // non-string preferences are ignored.
                if (!entries.containsKey(e.getKey()) && e.getValue() instanceof String) {
                    try {
                        List<ServerCommonBean> list = gson.fromJson((String) e.getValue(),
                                new TypeToken<List<ServerCommonBean>>() {
                                }.getType());
                        if (list != null) {
                            entries.put(e.getKey(), list);
                        }
                    } catch (RuntimeException ignored) {
                        // a damaged entry is left out
                    }
                }
            }
            loaded = true;
        }
    }

    private List<ServerCommonBean> list(String key) {
        ensureLoaded();
        List<ServerCommonBean> list = entries.get(norm(key));
        // A missing key gives an immutable empty list, not null.
        return list == null ? Collections.<ServerCommonBean>emptyList() : list;
    }

    private static long now() {
        // Time windows are checked against NetworkManager's clock rather than
        // System.currentTimeMillis().
        return NetworkManager.getInstance().currentTimeMillis();
    }

    /** 0 means open: no start, or no end. */
    private static boolean inWindow(ServerCommonBean bean, long time) {
        // Both bounds are inclusive. With start 100 and end 200, time 200 is in and 201 out; start
        // 0 with end 200 holds every time up to 200.
        return (bean.getStartTime() <= 0 || bean.getStartTime() <= time)
                && (bean.getEndTime() <= 0 || time <= bean.getEndTime());
    }

    private List<ServerCommonBean> effective(String key) {
        long now = now();
        List<ServerCommonBean> out = new ArrayList<>();
        // Keeps the cached order, so first() returns the earliest stored entry that is in its
        // window.
        for (ServerCommonBean bean : list(key)) {
            if (inWindow(bean, now)) {
                out.add(bean);
            }
        }
        return out;
    }

    private ServerCommonBean first(String key) {
        List<ServerCommonBean> list = effective(key);
        return list.isEmpty() ? null : list.get(0);
    }

    private JsonElement firstData(String key) {
        ServerCommonBean bean = first(key);
        // Null when no entry is in its window, its data is empty, or the data is not valid JSON.
        if (bean == null || TextUtils.isEmpty(bean.getData())) {
            return null;
        }
        try {
            return JsonParser.parseString(bean.getData());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private JsonElement param(String key, String param) {
        JsonElement data = firstData(key);
        if (data == null || !data.isJsonObject()) {
            return null;
        }
        JsonElement value = data.getAsJsonObject().get(param);
        // Null for non-object data, a missing param or a JSON null, so callers fall back to their
        // default.
        return value == null || value.isJsonNull() ? null : value;
    }

    // ---- readers ----

    @Override
    public String getConfig(String key, String param, String defaultValue) {
        if (TextUtils.isEmpty(param)) {
            // Without a param, the first entry's raw data string is returned.
            return getJsonConfig(key, defaultValue);
        }
        JsonElement value = param(key, param);
        if (value == null) {
            return defaultValue;
        }
        // Primitives come back unquoted, objects and arrays as JSON text: {"n":5} gives "5" for n,
        // and {"o":{"a":1}} gives {"a":1} for o.
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** true/false, 1/0 and "true"/"false"/"1"/"0" are read; anything else gives the default. */
    @Override
    public boolean getConfig(String key, String param, boolean defaultValue) {
        JsonElement value = param(key, param);
        if (value == null || !value.isJsonPrimitive()) {
            return defaultValue;
        }
        // Numbers are read through their text: 1 gives true, but 1.0 or 2 give the default.
        String text = value.getAsString().trim();
        if ("true".equalsIgnoreCase(text) || "1".equals(text)) {
            return true;
        }
        if ("false".equalsIgnoreCase(text) || "0".equals(text)) {
            return false;
        }
        return defaultValue;
    }

    @Override
    public <T> T getConfig(String key, String param, T defaultValue, Class<T> clazz) {
        // Without a param the whole data element is converted, not one field of it.
        JsonElement value = TextUtils.isEmpty(param) ? firstData(key) : param(key, param);
        if (value == null) {
            return defaultValue;
        }
        try {
            // Strings skip Gson, so primitives come back unquoted and objects as JSON text, as in
            // the String reader.
            if (clazz == String.class) {
                return clazz.cast(value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            // A null result, or a type mismatch caught below, gives the default.
            T result = gson.fromJson(value, clazz);
            return result == null ? defaultValue : result;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    @Override
    public <T> T getConfig(String key, T defaultValue, Class<T> clazz) {
        return getConfig(key, null, defaultValue, clazz);
    }

    /** Every effective entry's data as T: an array gives each element, an object itself. */
    @Override
    public <T> List<T> getAllConfig(String key, Class<T> clazz) {
        List<T> out = new ArrayList<>();
        for (ServerCommonBean bean : effective(key)) {
            // Entries with empty data add nothing; one that fails to parse is logged and the
            // others are still read.
            if (TextUtils.isEmpty(bean.getData())) {
                continue;
            }
            try {
                JsonElement data = JsonParser.parseString(bean.getData());
                if (data.isJsonArray()) {
                    for (JsonElement item : data.getAsJsonArray()) {
                        T value = gson.fromJson(item, clazz);
                        if (value != null) {
                            out.add(value);
                        }
                    }
                } else {
                    T value = gson.fromJson(data, clazz);
                    if (value != null) {
                        out.add(value);
                    }
                }
            } catch (RuntimeException e) {
                LogUtil.e(e);
            }
        }
        return out;
    }

    @Override
    public String getJsonConfig(String key, String defaultValue) {
        // The data is returned as stored, without checking that it is JSON.
        ServerCommonBean bean = first(key);
        return bean == null || TextUtils.isEmpty(bean.getData()) ? defaultValue : bean.getData();
    }

    /** The effective entries' data as one JSON array (arrays are joined), or the default when none. */
    @Override
    public String getAllJsonConfig(String key, String defaultValue) {
        // Example: entries with data [1,2] and {"a":1} give [1,2,{"a":1}].
        JsonArray all = new JsonArray();
        for (ServerCommonBean bean : effective(key)) {
            if (TextUtils.isEmpty(bean.getData())) {
                continue;
            }
            try {
                JsonElement data = JsonParser.parseString(bean.getData());
                if (data.isJsonArray()) {
                    all.addAll(data.getAsJsonArray());
                } else {
                    all.add(data);
                }
            } catch (RuntimeException ignored) {
                // not JSON: left out
            }
        }
        // When the entries exist but all are empty or invalid, the default is still returned.
        return all.size() == 0 ? defaultValue : all.toString();
    }

    @Override
    public String getFullConfig(String key) {
        ServerCommonBean bean = first(key);
        // The whole bean is serialized, time window and id included; "" when no entry is in its
        // window.
        return bean == null ? "" : gson.toJson(bean);
    }

    /** Every cached entry of the key (time windows are the reader's to check), "" when none. */
    @Override
    public String getFullConfigList(String key) {
        List<ServerCommonBean> list = list(key);
        return list.isEmpty() ? "" : gson.toJson(list);
    }

    @Override
    public long getEndTime(String key) {
        // 0 when no entry is in its window, the same value an open end has.
        ServerCommonBean bean = first(key);
        return bean == null ? 0L : bean.getEndTime();
    }

    @Override
    public int getConfigId(String key) {
        ServerCommonBean bean = first(key);
        // 0 when no entry is in its window.
        return bean == null ? 0 : bean.getConfigID();
    }

    /** Whether the key has an entry whose window holds time (now when time is 0 or less). */
    @Override
    public boolean isEffectiveTime(String key, long time) {
        // Scans the cached list directly with its own time, unlike the readers, which use now.
        long t = time > 0 ? time : now();
        for (ServerCommonBean bean : list(key)) {
            if (inWindow(bean, t)) {
                return true;
            }
        }
        return false;
    }

    // ---- show / click reports ----

    @Override
    public void recordShowEvent(String key) {
        record(key, true);
    }

    @Override
    public void recordClickEvent(String key) {
        record(key, false);
    }

    /** Counts a show or click of the key's current entry and reports the counts to the config server. */
    private void record(String key, boolean show) {
        // Nothing is counted without an entry in its window or an app context.
        ServerCommonBean bean = first(key);
        Context context = BBHelper.getAppContext();
        if (bean == null || context == null) {
            return;
        }
        // Counters are per config id, so a new entry under the same key starts from zero. Counts
        // are cumulative: after two shows and then a click, the third report sends 2 shows and 1
        // click.
        String configId = String.valueOf(bean.getConfigID());
        SharedPreferences sp = context.getSharedPreferences(SP_EVENTS, Context.MODE_PRIVATE);
        int shows = sp.getInt(configId + "_show", 0) + (show ? 1 : 0);
        int clicks = sp.getInt(configId + "_click", 0) + (show ? 0 : 1);
        // Stored before the report is queued, so the counts stand whether or not the report gets
        // through.
        sp.edit().putInt(configId + "_show", shows).putInt(configId + "_click", clicks).apply();
        final SystemConfigReport report = SystemConfigReport.build(shows, clicks, configId);
        // Sent on the config thread after any fetches already queued; a failure is only logged.
        executor.execute(() -> {
            try {
                JsonObject body = new JsonObject();
                // The body is the event code plus the report's converted fields, each as a string
                // property.
                body.addProperty("EventCode", report.getEventCode());
                for (Map.Entry<String, String> e : report.convert().entrySet()) {
                    body.addProperty(e.getKey(), e.getValue());
                }
                NetworkManager.create(ConfigApi.class)
                        .record(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()))
                        .execute();
            } catch (Exception e) {
                LogUtil.e(e);
            }
        });
    }
}
