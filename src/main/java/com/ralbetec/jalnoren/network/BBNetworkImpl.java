/*
 * Collects network settings through synchronized setters and turns them into a Retrofit service in
 * create. create starts from a new or given OkHttp builder, then adds this instance's
 * interceptors, optional body coding, the app's base interceptors, the hostname verifier, the
 * cookie jar and the cache. Retrofit is then built with main-thread callbacks, RxJava 1 and 2 call
 * adapters, and converters. Settings changed after a create call affect only later calls. Services
 * created from one instance share its cookie jar, and they share its cache as long as the cache
 * version and size stay the same.
 */
package com.ralbetec.jalnoren.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.bbnetwork.factory.GsonDynamicConverterFactory;
import com.ralbetec.jalnoren.bbnetwork.factory.ScalarConverterFactory;
import com.ralbetec.jalnoren.bbnetwork.interceptor.EncryptionInterceptor;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Cache;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * One configurable network instance: base URL (pointed at {@link ServerSetting}), body coding, cookies,
 * HTTP cache, extra converters and interceptors. {@link #create} builds a Retrofit service with the
 * settings made so far; the base URL is read through {@link ServerSetting} then (its own when none is set).
 */
public class BBNetworkImpl implements IBBNetwork {
    /**
     * Kept with a trailing slash, or null when unset. When it is null, create uses
     * ServerSetting.baseUrl().
     */
    private String baseUrl;
    private String mainHost;
    private EncryptTypeEnum encryptType = EncryptTypeEnum.NONE;
    private HostnameVerifier hostnameVerifier;
    private boolean cookie;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    /**
     * No cache is built unless this is above zero and the mode is DEFAULT.
     */
    private long cacheMaxSize;
    /**
     * In seconds. It is used only when a cache is built, and only for GET answers that lack
     * Cache-Control.
     */
    private long cacheTime;
    /**
     * Part of the cache folder name, so changing it moves to a separate cache folder.
     */
    private int cacheVersion;
    private final List<Converter.Factory> converterFactories = new ArrayList<>();
    private final List<Interceptor> interceptors = new ArrayList<>();
    /**
     * One jar per instance, used only when cookies are enabled.
     */
    private final MemoryCookieJar cookieJar = new MemoryCookieJar();
    /**
     * buildCache reuses this object while the folder and size match, so repeated create calls do
     * not open a second Cache on the same folder.
     */
    private Cache httpCache;

    BBNetworkImpl() {
    }

    BBNetworkImpl(String baseUrl) {
        setBaseUrl(baseUrl);
    }

    BBNetworkImpl(String baseUrl, String mainHost) {
        setBaseUrl(baseUrl);
        this.mainHost = mainHost;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getMainHost() {
        return mainHost;
    }

    @Override
    public synchronized IBBNetwork setBaseUrl(String baseUrl) {
        // Empty or null becomes null. Otherwise a slash is appended if missing, because Retrofit
        // requires base URLs to end with one; for example, api/v1 becomes api/v1/.
        this.baseUrl = TextUtils.isEmpty(baseUrl) ? null : (baseUrl.endsWith("/") ? baseUrl : baseUrl + "/");
        return this;
    }

    @Override
    public synchronized IBBNetwork setEncryptType(EncryptTypeEnum encryptType) {
        // Null falls back to NONE. Only AES adds the EncryptionInterceptor in create.
        this.encryptType = encryptType == null ? EncryptTypeEnum.NONE : encryptType;
        return this;
    }

    @Override
    public synchronized IBBNetwork hostnameVerifier(HostnameVerifier hostnameVerifier) {
        this.hostnameVerifier = hostnameVerifier;
        return this;
    }

    @Override
    public synchronized IBBNetwork setCookie(boolean cookie) {
        this.cookie = cookie;
        return this;
    }

    @Override
    public synchronized IBBNetwork setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode == null ? CacheMode.NO_CACHE : cacheMode;
        return this;
    }

    @Override
    public synchronized IBBNetwork setCacheMaxSize(long maxSize) {
        this.cacheMaxSize = maxSize;
        return this;
    }

    @Override
    public synchronized IBBNetwork setCacheTime(long seconds) {
        this.cacheTime = seconds;
        return this;
    }

    @Override
    public synchronized IBBNetwork setCacheVersion(int version) {
        this.cacheVersion = version;
        return this;
    }

    @Override
    public synchronized IBBNetwork addConverterFactory(Converter.Factory factory) {
        // Null factories and ones already added are ignored, so the list keeps the order of first
        // addition.
        if (factory != null && !converterFactories.contains(factory)) {
            converterFactories.add(factory);
        }
        return this;
    }

    @Override
    public synchronized IBBNetwork addInterceptor(Interceptor interceptor) {
        // Same rule as for converters: null and duplicate interceptors are ignored.
        if (interceptor != null && !interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
        return this;
    }

    @Override
    public <T> T create(Class<T> service) {
        return create(service, null);
    }

    /**
     * The given client's own settings (timeouts, its interceptors) are kept; this instance's interceptors,
     * coding, cookies, cache and the app's common chain are added to it.
     */
    @Override
    public synchronized <T> T create(Class<T> service, OkHttpClient client) {
        // With no base URL of its own, the ServerSetting default is used. Otherwise
        // ServerSetting.rewrite is applied to this instance's URL.
        String url = baseUrl == null ? ServerSetting.baseUrl() : ServerSetting.rewrite(baseUrl);
        // newBuilder copies the given client's settings and leaves that client itself unchanged.
        OkHttpClient.Builder builder = client == null ? new OkHttpClient.Builder() : client.newBuilder();
        // Application interceptors run in the order they are added. This instance's own
        // interceptors therefore see the request after the given client's interceptors, but before
        // coding and the base header, https and server interceptors.
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        if (encryptType == EncryptTypeEnum.AES) {
            builder.addInterceptor(new EncryptionInterceptor());
        }
        HttpClient.addBaseInterceptors(builder);
        if (hostnameVerifier != null) {
            builder.hostnameVerifier(hostnameVerifier);
        }
        if (cookie) {
            builder.cookieJar(cookieJar);
        }
        Cache cache = buildCache();
        // The cache-time interceptor is a network interceptor, so it rewrites the answer before
        // the cache stores it.
        if (cache != null) {
            builder.cache(cache);
            if (cacheTime > 0) {
                builder.addNetworkInterceptor(new CacheTimeInterceptor(cacheTime));
            }
        }
        Retrofit.Builder retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(builder.build())
                // Call callbacks on the main thread, as Retrofit gives them on Android
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        // Caller converters are added first. Retrofit picks the first factory that accepts a type,
        // so they take precedence over the four defaults below.
        for (Converter.Factory factory : converterFactories) {
            retrofit.addConverterFactory(factory);
        }
        // The project's scalar and dynamic Gson converters come before the standard Retrofit
        // scalars and Gson converters.
        retrofit.addConverterFactory(ScalarConverterFactory.getInstance())
                .addConverterFactory(GsonDynamicConverterFactory.getInstance())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());
        return retrofit.build().create(service);
    }

    /** The HTTP cache of DEFAULT mode, in a folder per cache version; null without a size or context. */
    private Cache buildCache() {
        // Only DEFAULT mode with a positive size yields a cache. NO_CACHE, or a size of 0, returns
        // null.
        if (cacheMode != CacheMode.DEFAULT || cacheMaxSize <= 0) {
            return null;
        }
        Context context = BBHelper.getAppContext();
        if (context == null) {
            return null;
        }
        // For example, cacheVersion 3 gives the folder bbnetwork-cache-3 under the app's cache
        // directory.
        File dir = new File(context.getCacheDir(), "bbnetwork-cache-" + cacheVersion);
        // A new Cache is made only on first use or when the folder or size has changed. Otherwise
        // the same object is returned.
        if (httpCache == null || !httpCache.directory().equals(dir) || httpCache.maxSize() != cacheMaxSize) {
            httpCache = new Cache(dir, cacheMaxSize);
        }
        return httpCache;
    }

    /** Answers without cache headers may be reused for the configured cache time. */
    static class CacheTimeInterceptor implements Interceptor {
        private final long seconds;

        CacheTimeInterceptor(long seconds) {
            this.seconds = seconds;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            // Only GET answers with no Cache-Control header get one added. For example, a cache
            // time of 60 yields public, max-age=60.
            if (response.header("Cache-Control") == null && "GET".equals(chain.request().method())) {
                return response.newBuilder().header("Cache-Control", "public, max-age=" + seconds).build();
            }
            return response;
        }
    }

    /** Cookies kept in memory per host for the life of the instance; expired ones are dropped. */
    static class MemoryCookieJar implements CookieJar {
        /**
         * Keyed by host only, so one list covers all ports and paths of a host. Cookie.matches
         * filters by domain and path when loading.
         */
        private final ConcurrentHashMap<String, List<Cookie>> cookies = new ConcurrentHashMap<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
            List<Cookie> kept = new ArrayList<>();
            List<Cookie> old = cookies.get(url.host());
            if (old != null) {
                for (Cookie cookie : old) {
                    boolean replaced = false;
                    for (Cookie fresh : list) {
                        if (fresh.name().equals(cookie.name()) && fresh.path().equals(cookie.path())) {
                            replaced = true;
                        }
                    }
                    if (!replaced) {
                        kept.add(cookie);
                    }
                }
            }
            kept.addAll(list);
            // The list is rebuilt and put back whole, so loadForRequest never iterates a list
            // while it is being changed.
            cookies.put(url.host(), kept);
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> out = new ArrayList<>();
            List<Cookie> stored = cookies.get(url.host());
            if (stored != null) {
                // Expired cookies are only skipped here; they stay in the stored list.
                long now = System.currentTimeMillis();
                for (Cookie cookie : stored) {
                    if (cookie.expiresAt() > now && cookie.matches(url)) {
                        out.add(cookie);
                    }
                }
            }
            return out;
        }
    }
}
