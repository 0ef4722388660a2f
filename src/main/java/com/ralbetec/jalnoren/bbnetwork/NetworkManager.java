package com.ralbetec.jalnoren.bbnetwork;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.bbnetwork.factory.GsonDynamicConverterFactory;
import com.ralbetec.jalnoren.bbnetwork.factory.ScalarConverterFactory;
import com.ralbetec.jalnoren.bbnetwork.manager.ServerTimeManager;
import com.ralbetec.jalnoren.network.HttpClient;
import com.ralbetec.jalnoren.network.ServerSetting;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Entry of the business network layer: services created here run on the shared client (body coding,
 * headers, server time) with the dynamic converters first; their URLs are full (@Url) or relative to
 * the server of {@link ServerSetting}.
 */
public class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();
    private volatile Boolean debug;

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public static <T> T create(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(ServerSetting.baseUrl())
                .client(HttpClient.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarConverterFactory.getInstance())
                .addConverterFactory(GsonDynamicConverterFactory.getInstance())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }

    /** The server's time (synced from answers), the device time before the first answer. */
    public long currentTimeMillis() {
        return ServerTimeManager.currentTimeMillis();
    }

    /** Whether the app talks to test servers: set by setDebug, else the app's debug flag. */
    public boolean isDebug() {
        Boolean value = debug;
        return value != null ? value : BBHelper.isDebug();
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** Every common header, as a JSON object. */
    public String getHeadInfo() {
        return new Gson().toJson(HttpClient.commonHeaders());
    }

    /** The asked common headers that exist, as a JSON object. */
    public String getBaseHeadInfo(String[] keys) {
        Map<String, String> all = HttpClient.commonHeaders();
        Map<String, String> out = new LinkedHashMap<>();
        if (keys != null) {
            for (String key : keys) {
                if (key != null && all.containsKey(key)) {
                    out.put(key, all.get(key));
                }
            }
        }
        return new Gson().toJson(out);
    }
}
