package com.jalnoren.aiolos.net;

import com.ralbetec.jalnoren.network.HttpClient;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Sends the stats requests through the app's shared client (coded, pointed at the server setting).
 */
public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    /** POSTs a JSON text; the callback runs on OkHttp's thread. */
    public void post(String url, String json, Callback callback) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json == null ? "" : json))
                .build();
        HttpClient.getInstance().getOkHttpClient().newCall(request).enqueue(callback);
    }
}
