package com.ralbetec.jalnoren.bbnetwork.util;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Reads bodies as text without consuming them: the response body stays readable by whoever gets the
 * response next. The charset is the body's own, UTF-8 when it names none. Errors give "".
 */
public final class BodyUtil {
    private BodyUtil() {
    }

    public static String readRequestBody(RequestBody body) {
        if (body == null) {
            return "";
        }
        try {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            return buffer.readString(charset(body.contentType()));
        } catch (IOException e) {
            return "";
        }
    }

    public static String readResponseBody(ResponseBody body) {
        if (body == null) {
            return "";
        }
        try {
            BufferedSource source = body.source();
            source.request(Long.MAX_VALUE);
            return source.getBuffer().clone().readString(charset(body.contentType()));
        } catch (IOException e) {
            return "";
        }
    }

    private static Charset charset(MediaType type) {
        Charset charset = type == null ? null : type.charset(StandardCharsets.UTF_8);
        return charset == null ? StandardCharsets.UTF_8 : charset;
    }
}
