package com.ralbetec.jalnoren.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one setting that every base URL and host of the app reads: the address of the server the app talks
 * to. Taken from the system property {@value #PROPERTY}, else the environment variable JALNOREN_SERVER_URL,
 * else {@link #DEFAULT}. Code that names a vendor host passes its URL through {@link #rewrite(String)} (or
 * its requests through {@link Redirect}), which keeps path and query and replaces scheme, host and port.
 */
public final class ServerSetting {

    public static final String PROPERTY = "jalnoren.server.url";
    public static final String ENV = "JALNOREN_SERVER_URL";
    public static final String DEFAULT = "http://127.0.0.1:18080/";

    private ServerSetting() {
    }

    /** The server's base URL, always ending with "/". */
    public static String baseUrl() {
        String url = System.getProperty(PROPERTY);
        if (url == null || url.isEmpty()) {
            url = System.getenv(ENV);
        }
        if (url == null || url.isEmpty()) {
            url = DEFAULT;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Points an absolute http(s) URL at the server: "https://any.host/a/b?c=1" becomes
     * "&lt;base&gt;a/b?c=1". Null, empty, relative and non-http URLs come back as they are.
     */
    public static String rewrite(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        HttpUrl parsed = HttpUrl.parse(trimmed);
        HttpUrl base = HttpUrl.parse(baseUrl());
        if (parsed == null || base == null) {
            return url;
        }
        if (parsed.host().equals(base.host()) && parsed.port() == base.port() && parsed.scheme().equals(base.scheme())) {
            return trimmed;
        }
        String path = parsed.encodedPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        String query = parsed.encodedQuery();
        String fragment = parsed.encodedFragment();
        return baseUrl() + path + (query == null ? "" : "?" + query) + (fragment == null ? "" : "#" + fragment);
    }

    /** OkHttp interceptor that sends every request of a client to the server. */
    public static class Redirect implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String url = request.url().toString();
            String target = rewrite(url);
            if (!target.equals(url)) {
                request = request.newBuilder().url(target).build();
            }
            return chain.proceed(request);
        }
    }
}
