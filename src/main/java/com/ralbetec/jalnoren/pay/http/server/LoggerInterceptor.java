/*
 * OkHttp interceptor that times each call. It logs the method, URL, status code and elapsed
 * milliseconds, and at level 2 or above also logs a peek of the response body.
 */
package com.ralbetec.jalnoren.pay.http.server;

import com.ralbetec.jalnoren.pay.internal.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 调试日志：level 1 只记请求行与状态码，2 另记应答体（最多 4KB）
 */
public class LoggerInterceptor implements Interceptor {
    private final int level;

    public LoggerInterceptor(int level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Converts nanoseconds to whole milliseconds by integer division, e.g. 2,750,000 ns gives
        // 2 ms. An exception from proceed propagates before anything is logged.
        long tookMs = (System.nanoTime() - start) / 1000000L;
        // This summary line is written at every level. Only the body logging below depends on
        // level.
        LogUtil.i("--> " + request.method() + " " + request.url() + " <-- " + response.code() + " (" + tookMs + "ms)");
        if (level >= 2 && response.body() != null) {
            // peekBody copies at most 4096 bytes without consuming the body, so downstream code
            // can still read the full response.
            LogUtil.i(response.peekBody(4096).string());
        }
        return response;
    }
}
