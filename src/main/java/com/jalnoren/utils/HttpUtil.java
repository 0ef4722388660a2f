/*
 * Sends GET, form POST and multipart upload requests asynchronously through the client from
 * HttpClient.getInstance(). Each public method builds a Request from a URL and headers parsed from
 * JSON text, then enqueue reports the result on OkHttp's worker thread: a 2xx reply passes its
 * body text to onSuccess, and anything else goes to onFailure. A URL that cannot be parsed is
 * reported to onFailure at once, on the caller's thread, and no request is made.
 */
package com.jalnoren.utils;

import android.text.TextUtils;

import com.jalnoren.utils.network.BBPlatformRequestObserver;
import com.ralbetec.jalnoren.network.HttpClient;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP requests that routes make for the game or a web page, through the app's HTTP client. Headers
 * and form fields arrive as JSON objects in text; the reply body goes to the observer.
 */
public class HttpUtil {

    public static void getRequest(String url, Map<String, String> queryMap, String headers, BBPlatformRequestObserver observer) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            observer.onFailure(new IllegalArgumentException(url));
            return;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        if (queryMap != null) {
            for (Map.Entry<String, String> entry : queryMap.entrySet()) {
                // addQueryParameter encodes keys and values, so they should be passed unencoded; a
                // value "a b" is sent as "a%20b".
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // The URL here was already parsed, so the unchecked request builder is used.
        enqueue(request(builder.build().toString(), headers).get().build(), observer);
    }

    public static void postRequest(String url, String headers, String postParams, BBPlatformRequestObserver observer) {
        FormBody.Builder form = new FormBody.Builder();
        // Malformed or empty postParams give an empty form; non-string values are sent as their
        // text, so 5 is sent as "5".
        JSONObject params = json(postParams);
        for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            form.add(key, params.optString(key));
        }
        Request.Builder builder = request(url, headers, observer);
        if (builder != null) {
            enqueue(builder.post(form.build()).build(), observer);
        }
    }

    /** Sends the fields of postObj as a multipart form; File values go as files of mediaType. */
    public static void uploadFile(String url, String headers, JSONObject postObj, String mediaType, BBPlatformRequestObserver observer) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // mediaType applies to every file part; other values are sent as plain text parts.
        MediaType type = MediaType.parse(TextUtils.isEmpty(mediaType) ? "application/octet-stream" : mediaType);
        // postObj must not be null; file parts need File objects put into it by Java code, since
        // JSON text never yields a File.
        for (Iterator<String> keys = postObj.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = postObj.opt(key);
            if (value instanceof File) {
                File file = (File) value;
                body.addFormDataPart(key, file.getName(), RequestBody.create(type, file));
            } else {
                body.addFormDataPart(key, String.valueOf(value));
            }
        }
        Request.Builder builder = request(url, headers, observer);
        if (builder != null) {
            enqueue(builder.post(body.build()).build(), observer);
        }
    }

    /** As request(url, headers), or null after the observer is told that url can't be used. */
    private static Request.Builder request(String url, String headers, BBPlatformRequestObserver observer) {
        try {
            return request(url, headers);
        } catch (IllegalArgumentException e) {
            observer.onFailure(e);
            return null;
        }
    }

    private static Request.Builder request(String url, String headers) {
        Request.Builder builder = new Request.Builder().url(url);
        JSONObject headerObj = json(headers);
        for (Iterator<String> keys = headerObj.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // header replaces any earlier value of the same name; headers text that is not a JSON
            // object adds no headers.
            builder.header(key, headerObj.optString(key));
        }
        return builder;
    }

    private static JSONObject json(String text) {
        try {
            // Null, empty or malformed text all give an empty object, so bad input quietly becomes
            // no fields.
            return TextUtils.isEmpty(text) ? new JSONObject() : new JSONObject(text);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static void enqueue(Request request, final BBPlatformRequestObserver observer) {
        HttpClient.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                observer.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // A missing body is passed on as an empty string.
                        observer.onSuccess(response.body() == null ? "" : response.body().string());
                    } else {
                        // Non-2xx replies fail with the status in the message, for example "HTTP
                        // 404".
                        observer.onFailure(new IOException("HTTP " + response.code()));
                    }
                } catch (IOException e) {
                    observer.onFailure(e);
                } finally {
                    // Closing the response in finally frees the connection on every path.
                    response.close();
                }
            }
        });
    }
}
