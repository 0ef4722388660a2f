/*
 * HTTP client for the strategy server, built on one lazily created OkHttpClient with 10-second
 * connect and read timeouts and a logging interceptor. fetchPlacements posts the app's identity as
 * a form to the main URL and falls back to the backup URL. postTracks posts a batch of track
 * events to the main URL only and throws on a non-success status.
 */
package com.ralbetec.jalnoren.ad.strategy.server;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.android.util.CodeAES;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.strategy.config.ServerConfig;
import com.ralbetec.jalnoren.ad.strategy.server.base.NetLogInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The strategy server's client: asks for the app's placements (main URL, then backup) and sends the track events. */
public class AdStrategyServer {
    private static OkHttpClient client;

    /**
     * One client is shared by every call so that connection pools and threads are reused. The
     * method is synchronized so two threads cannot build two clients.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(new NetLogInterceptor())
                    .build();
        }
        return client;
    }

    /** The placements JSON of this app (decrypted when the server encrypted it). */
    public static String fetchPlacements(Context context) throws IOException {
        AdConfig config = JalnoRenAd.getInstance().getAdConfig();
        // Null config values go out as empty strings: no channel sends "", and no device callback
        // sends an empty age. Orientation is sent as "1" or "0".
        FormBody.Builder form = new FormBody.Builder()
                .add("packageName", context.getPackageName())
                .add("channel", config.getChannel() == null ? "" : config.getChannel())
                .add("businessId", String.valueOf(config.getBusinessId()))
                .add("productId", String.valueOf(config.getProductId()))
                .add("screenVertical", config.isScreenVertical() ? "1" : "0")
                .add("age", config.getDeviceCallBack() == null ? "" : String.valueOf(config.getDeviceCallBack().getAge()));
        FormBody body = form.build();
        IOException last = null;
        // Tries the main URL first and the backup second. Any IOException or non-success status
        // moves on to the next URL, and the last failure is rethrown if both fail.
        for (String base : new String[]{ServerConfig.getMainUrl(), ServerConfig.getBackupUrl()}) {
            Request request = new Request.Builder().url(base + ServerConfig.PLACEMENTS_PATH).post(body).build();
            // try-with-resources closes each response, including the one skipped by continue, so
            // its connection goes back to the pool.
            try (Response response = client().newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    last = new IOException("http " + response.code());
                    continue;
                }
                String text = response.body().string();
                // Decodes only when the Content-EncryptType header is present and not "0", and the
                // AES key is non-empty. A missing header counts as "0", so the body is returned as
                // sent.
                if (!"0".equals(response.header("Content-EncryptType", "0")) && !TextUtils.isEmpty(ServerConfig.AES_KEY)) {
                    text = CodeAES.decode(text, ServerConfig.AES_KEY);
                }
                return text;
            } catch (IOException e) {
                last = e;
            }
        }
        throw last != null ? last : new IOException("no server");
    }

    /** Sends a JSON array of track events (AdTrackReporter2's params). */
    public static void postTracks(String events) throws IOException {
        // The package name comes from the SDK's own context, not a caller's.
        FormBody body = new FormBody.Builder()
                .add("packageName", JalnoRenAd.getInstance().getContext().getPackageName())
                .add("data", events)
                .build();
        Request request = new Request.Builder().url(ServerConfig.getMainUrl() + ServerConfig.TRACK_PATH).post(body).build();
        // A non-success status throws, so AdTrackManager's failed-upload path puts the batch back
        // in its queue.
        try (Response response = client().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("http " + response.code());
            }
        }
    }
}
