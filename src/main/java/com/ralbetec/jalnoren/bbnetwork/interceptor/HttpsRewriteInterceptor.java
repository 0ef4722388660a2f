/*
 * Rewrites every request URL before it is sent. The scheme prefix is split off, each run of
 * slashes before any '?' is collapsed to one, and the URL is rebuilt. The result is switched from
 * http to https when it contains either marker string, and the request proceeds with the new URL.
 */
package com.ralbetec.jalnoren.bbnetwork.interceptor;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.bbnetwork.util.LogUtil;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 功能描述：把babybus域名的http替换成https访问资源
 */
public class HttpsRewriteInterceptor implements Interceptor {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, "intercept(Interceptor$Chain)", new Class[]{Chain.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        Request request = chain.request();

        HttpUrl httpUrl = request.url();
        LogUtil.d("httpUrl = " + httpUrl);

        String curUrl = httpUrl.toString();
        // HttpUrl gives its scheme in lower case, and its text starts with that scheme, so
        // normalizeUrl can strip the scheme by prefix.
        String curScheme = httpUrl.scheme();
        //去除url中的协议头，并将多个/合并为一个
        curUrl = normalizeUrl(curUrl, curScheme);

        curUrl = toHttps(curUrl);
        LogUtil.d("curUrl = " + curUrl);

         request = request.newBuilder().url(curUrl).build();

        // The request is rebuilt even when the URL text did not change.
        return chain.proceed(request);
    }

    /**
     * 去除url的多余部分
     */
    private String normalizeUrl(String url, String scheme) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, scheme}, this, changeQuickRedirect, false, "do(String,String)", new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String startUrl = scheme + "://";
        // Stripping the scheme first keeps its "//" from being collapsed along with the path.
        String region = url.startsWith(startUrl) ? url.substring(startUrl.length()) : url;

        int queryStart = region.indexOf('?');
        String path = queryStart < 0 ? region : region.substring(0, queryStart);
        String query = queryStart < 0 ? "" : region.substring(queryStart);
        url = startUrl + path.replaceAll("/+", "/") + query;
        return url;
    }

    /**
     * 将Http替换成Https
     */
    private String toHttps(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Non-http URLs, including those already on https, are returned unchanged.
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http:")) {
                // The match is on the whole URL text, so "jalnoren" in the path or query also
                // triggers the upgrade. Only the first "http:", the scheme, is changed.
                if (url.contains("baby-bus") || url.contains("jalnoren")) {
                    url = url.replaceFirst("http:", "https:");
                }
            }
        }

        return url;
    }
}
