package com.ralbetec.jalnoren.network;

import android.text.TextUtils;

import com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.bbnetwork.interceptor.EncryptionInterceptor;
import com.ralbetec.jalnoren.bbnetwork.interceptor.HttpsRewriteInterceptor;
import com.ralbetec.jalnoren.bbnetwork.manager.ServerTimeManager;
import com.ralbetec.jalnoren.bbnetwork.util.LogUtil;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;
import com.ralbetec.jalnoren.network.header.BaseHeader;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's shared OkHttp client. Every request gets the common headers and those of the header class its
 * "dynamic-header" names (BusinessXXTeaHeader when it names none); http is upgraded for the app's own
 * hosts, and the request is finally pointed at {@link ServerSetting}. The global client also codes
 * bodies (EncryptionInterceptor) and syncs the server time; {@link #newBaseBuilder()} gives the same
 * chain without the coding, for clients that choose their own.
 */
public class HttpClient {
    public static final String DYNAMIC_HEADER = "dynamic-header";
    private static final long TIMEOUT_SECONDS = 15;

    private volatile OkHttpClient okHttpClient;

    private HttpClient() {
    }

    private static class Holder {
        private static final HttpClient INSTANCE = new HttpClient();
    }

    public static HttpClient getInstance() {
        return Holder.INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (this) {
                if (okHttpClient == null) {
                    if (ProjectUtil.getPlatform() == null) {
                        // nobody set the platform: Android's, "2" (as the ad-switch request sends it)
                        ProjectUtil.setPlatForm("2");
                    }
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .addInterceptor(new EncryptionInterceptor());
                    addBaseInterceptors(builder);
                    okHttpClient = builder.build();
                }
            }
        }
        return okHttpClient;
    }

    /** A builder with the header, https and server interceptors but no body coding. */
    public OkHttpClient.Builder newBaseBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        addBaseInterceptors(builder);
        return builder;
    }

    /** Adds the header, https and server interceptors, in that order, after those already there. */
    public static void addBaseInterceptors(OkHttpClient.Builder builder) {
        if (ProjectUtil.getPlatform() == null) {
            ProjectUtil.setPlatForm("2");
        }
        builder.addInterceptor(new HeaderInterceptor())
                .addInterceptor(new HttpsRewriteInterceptor())
                .addInterceptor(new ServerSetting.Redirect());
    }

    /** The headers every request carries: app, channel, product, platform, version, language, time. */
    public static Map<String, String> commonHeaders() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("AppID", String.valueOf(ProjectUtil.getAppId()));
        map.put("Channel", String.valueOf(ProjectUtil.getChannel()));
        map.put("ProjectID", String.valueOf(ProjectUtil.getProjectId()));
        map.put("Platform", String.valueOf(ProjectUtil.getPlatform()));
        map.put("AppVersion", String.valueOf(BBHelper.getVersionName()));
        map.put("AppVersionCode", String.valueOf(BBHelper.getVersionCode()));
        map.put("Lang", Locale.getDefault().toString());
        map.put("Timestamp", String.valueOf(ServerTimeManager.currentTimeMillis() / 1000));
        Map<String, String> extra = ProjectUtil.getExtraHeaders();
        if (extra != null) {
            map.putAll(extra);
        }
        return map;
    }

    /** Builds the header class a request names; BusinessXXTeaHeader when it names none or an unknown one. */
    static BaseHeader headerFor(String className) {
        if (!TextUtils.isEmpty(className)) {
            try {
                Object header = Class.forName(className.trim()).getDeclaredConstructor().newInstance();
                if (header instanceof BaseHeader) {
                    return (BaseHeader) header;
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
        return new BusinessXXTeaHeader();
    }

    /** Header values must be printable ASCII for OkHttp: others are dropped from the value. */
    static String headerSafe(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\t' || (c >= 0x20 && c < 0x7f)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    static class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Map<String, String> headers = commonHeaders();
            headers.putAll(headerFor(request.header(DYNAMIC_HEADER)).buildHeaders());
            Request.Builder builder = request.newBuilder();
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (request.header(e.getKey()) == null) {
                    builder.header(e.getKey(), headerSafe(e.getValue()));
                }
            }
            return chain.proceed(builder.build());
        }
    }
}
