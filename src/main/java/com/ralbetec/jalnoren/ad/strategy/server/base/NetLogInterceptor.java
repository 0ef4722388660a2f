/*
 * Logs OkHttp traffic to the ad strategy servers and to the ad place CDN data under the tag "Net".
 * intercept logs the request, passes it down the chain, then logs the response and returns it
 * unchanged. Both log paths first match the URL against the main and backup server prefixes
 * gathered in the constructor, or against a CDN host and path pair. Request bodies, response
 * bodies and the ClientHeaderInfo header are logged raw and, where possible, again after AES
 * decoding through decode. Each method and log lambda first asks PatchProxy whether it handles the
 * call; if so, that result is used and the rest of the body is skipped.
 */
package com.ralbetec.jalnoren.ad.strategy.server.base;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.android.util.CodeAES;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.config.ServerConfig;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

/**
 * 网络Log拦截器
 */
public class NetLogInterceptor implements Interceptor {
    /**
     * Shared by every PatchProxy.proxy call in this class, including the static ones made inside
     * the log lambdas.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled once in the constructor with the main URL, then the backup URL, so later changes to
     * ServerConfig are not picked up by an existing interceptor.
     */
    private List<String> urlPrefixes = new ArrayList<>();

    public NetLogInterceptor() {
        this.urlPrefixes.add(ServerConfig.getMainUrl());
        this.urlPrefixes.add(ServerConfig.getBackupUrl());
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false,
                "intercept(Interceptor$Chain)", new Class[]{Interceptor.Chain.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        Request request = chain.request();
        logRequest(request);
        Response response = chain.proceed(request);
        logResponse(response);
        return response;
    }

    /**
     * Decrypts with CodeAES and ServerConfig.AES_KEY. Callers wrap it in try/catch, so a failed
     * decode only prints a stack trace and leaves the caller's previous value in place.
     */
    private String decode(String encrypted) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{encrypted}, this, changeQuickRedirect, false, "a(String)",
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CodeAES.decode(encrypted, ServerConfig.AES_KEY);
    }

    /**
     * Logs the URL, the request's ClientHeaderInfo header and the response body in raw and decoded
     * form. Each check returns early, so nothing is logged for null, non-2xx or unmatched
     * responses.
     */
    private void logResponse(Response response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "b(Response)",
                new Class[]{Response.class}, void.class).isSupported) {
            return;
        }
        // Only Error is caught here. An exception thrown outside the inner try blocks, such as a
        // null body, propagates out through intercept.
        try {
            if (response == null) return;
            if (response.request() == null) return;
            if (!response.isSuccessful()) return;
            if (response.request().url() == null) return;
            String urlStr = response.request().url().url().toString();
            // 只打印广告策略服务器或广告位CDN数据的请求
            boolean showLog = false;
            // A URL starting with any prefix is logged; the continue only skips the CDN test for
            // that prefix. For example, a CDN URL containing both "ad-data-cdn.example" and
            // "CdnPath=ad_getplacesdata" matches no prefix but still sets showLog on the first
            // pass.
            for (String s : urlPrefixes) {
                if (urlStr.startsWith(s)) {
                    showLog = true;
                    continue;
                }

                if (urlStr.contains("ad-data-cdn.example") && urlStr.contains("CdnPath=ad_getplacesdata")) {
                    showLog = true;
                }
            }
            if (!showLog) return;
            LogUtil.i("Net", () -> {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, null, changeQuickRedirect, true,
                        "a(Response)", new Class[]{Response.class}, String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return "Url   : " + response.request().url().url().toString();
            });
            String clientHeaderInfo = response.request().headers().get("ClientHeaderInfo");
            TreeMap<String, String> sortedMap = null;
            try {
                // The header is decoded only when it is non-empty. If decoding throws or returns
                // null, the original header text is kept for parsing and logging.
                if (!TextUtils.isEmpty(clientHeaderInfo)) {
                    try {
                        String decode = decode(clientHeaderInfo);
                        if (decode != null) clientHeaderInfo = decode;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Parsing into a TreeMap sorts the keys, so the header logs in stable alphabetical
                // order. For an absent header or text that is not a JSON object, sortedMap stays
                // null or the exception leaves it null.
                sortedMap = new Gson().fromJson(clientHeaderInfo, new TypeToken<TreeMap<String, String>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }

            String finalClientHeaderInfo = clientHeaderInfo;
            TreeMap<String, String> finalSortedMap = sortedMap;
            LogUtil.LogRunnable runnable;
            // Falls back to logging the header string as is when it could not be parsed into a
            // map.
            if (finalSortedMap == null) {
                runnable = () -> {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{finalClientHeaderInfo}, null,
                            changeQuickRedirect, true, "d(String)", new Class[]{String.class}, String.class);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                    return "Heads ClientHeaderInfo: " + finalClientHeaderInfo;
                };
            } else {
                runnable = () -> {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{finalSortedMap}, null,
                            changeQuickRedirect, true, "a(TreeMap)", new Class[]{TreeMap.class}, String.class);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                    return "Heads ClientHeaderInfo: " + new Gson().toJson(finalSortedMap);
                };
            }
            LogUtil.i("Net", runnable);

            ResponseBody responseBody = response.body();
            long contentLength = responseBody.contentLength();
            BufferedSource source = responseBody.source();
            try {
                // Asks okio to buffer the whole body. A read failure is only printed, and whatever
                // was already buffered is logged.
                source.request(Long.MAX_VALUE);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Buffer buffer = source.buffer();
            // Defaults to UTF-8 unless the response Content-Type names a charset.
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                Charset tempCharset = contentType.charset();
                if (tempCharset != null) {
                    charset = tempCharset;
                }
                contentType.type();
            }

            // Unknown length is reported as -1, which passes this check. Only an explicit
            // zero-length body is skipped.
            if (contentLength != 0) {
                // Reading a clone leaves the buffered bytes in the source, so the caller of
                // intercept can still read the full body.
                String body = buffer.clone().readString(charset);
                if (!TextUtils.isEmpty(body)) {
                    String rawBody = body;
                    LogUtil.i("Net", () -> {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{rawBody}, null,
                                changeQuickRedirect, true, "e(String)", new Class[]{String.class}, String.class);
                        if (result.isSupported) {
                            return (String) result.result;
                        }
                        return "Response: " + rawBody;
                    });
                    // Decoding is attempted unless the header is exactly "0". A missing
                    // Content-EncryptType header also leads to a decode attempt.
                    if (!"0".equals(response.headers().get("Content-EncryptType"))) {
                        try {
                            body = decode(body);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // An empty body here means decode returned an empty string; a decode
                        // exception leaves the raw body, which is then parsed as JSON.
                        if (TextUtils.isEmpty(body)) {
                            LogUtil.e("Net", () -> "Response wrong,data is empty");
                        } else {
                            try {
                                // A body that is not a JSON object makes this constructor throw,
                                // so only the raw "Response:" line gets logged.
                                JSONObject jsonObject = new JSONObject(body);
                                LogUtil.i("Net", () -> {
                                    PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, null,
                                            changeQuickRedirect, true, "a(JSONObject)",
                                            new Class[]{JSONObject.class}, String.class);
                                    if (result.isSupported) {
                                        return (String) result.result;
                                    }
                                    return "Response decode: " + jsonObject;
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the request body raw and then decoded. It returns without logging when there is no
     * body, for example on GET requests.
     */
    private void logRequestBody(Request request) throws IOException {
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, "c(Request)",
                new Class[]{Request.class}, void.class).isSupported) {
            return;
        }
        RequestBody requestBody = request.body();
        if (requestBody == null) return;
        Buffer buffer = new Buffer();
        // Writes the body into a fresh Buffer, so the request's own body is left for the real
        // call.
        requestBody.writeTo(buffer);
        Charset charset = null;
        String type = null;
        MediaType contentType = requestBody.contentType();
        if (contentType != null) {
            charset = contentType.charset();
            type = contentType.type();
        }
        // Bodies whose media type is "multipart" are not read as text; only a marker line is
        // logged.
        if ("multipart".equals(type)) {
            LogUtil.i("Net", () -> "Body is file");
        } else {
            if (charset == null) charset = Charset.forName("UTF-8");
            String body = buffer.readString(charset);
            LogUtil.i("Net", () -> {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, null, changeQuickRedirect, true,
                        "b(String)", new Class[]{String.class}, String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return "Body: " + body;
            });
            // A body that fails to decode is printed as a stack trace, and only the raw "Body:"
            // line remains in the log.
            if (!TextUtils.isEmpty(body)) {
                try {
                    String finalBody = decode(body);
                    LogUtil.i("Net", () -> {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{finalBody}, null,
                                changeQuickRedirect, true, "c(String)", new Class[]{String.class}, String.class);
                        if (result.isSupported) {
                            return (String) result.result;
                        }
                        return "Body decode: " + finalBody;
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Logs URL, method and body for matching requests. Any exception, including an IOException
     * from writing the body, is printed and swallowed so the call still proceeds.
     */
    private void logRequest(Request request) {
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, "d(Request)",
                new Class[]{Request.class}, void.class).isSupported) {
            return;
        }
        try {
            if (request == null) return;
            if (request.url() == null) return;
            if (request.url().url() == null) return;
            String urlStr = request.url().url().toString();
            // 只打印广告策略服务器或广告位CDN数据的请求
            boolean showLog = false;
            // Same URL filter as logResponse: a server prefix match or the CDN host and path pair.
            for (String s : urlPrefixes) {
                if (urlStr.startsWith(s)) {
                    showLog = true;
                    continue;
                }

                if (urlStr.contains("ad-data-cdn.example") && urlStr.contains("CdnPath=ad_getplacesdata")) {
                    showLog = true;
                }
            }
            if (!showLog) return;

            LogUtil.i("Net", () -> {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true,
                        "a(Request)", new Class[]{Request.class}, String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return "Url   : " + request.url().url().toString();
            });
            LogUtil.i("Net", () -> {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true,
                        "b(Request)", new Class[]{Request.class}, String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return "Method: " + request.method();
            });
            // Runs last, after the URL and method lines, so a body failure cannot suppress those
            // two lines.
            logRequestBody(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
