package com.ralbetec.jalnoren.ad.own.support;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends an own ad's show and click tracking links (GET, macros already filled in); the
 * observable gives the reply text, or an error for a failed call or a non-2xx reply.
 */
public class OwnAdReporter {
    private static OkHttpClient client;

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public Observable<String> reportView(String url) {
        return get(url);
    }

    public Observable<String> reportClick(String url) {
        return get(url);
    }

    private Observable<String> get(String url) {
        return Observable.fromCallable(() -> {
            try (Response response = client().newCall(new Request.Builder().url(url).get().build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("http " + response.code());
                }
                return response.body() == null ? "" : response.body().string();
            }
        });
    }
}
