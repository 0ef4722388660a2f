/*
 * Turns a request value into a JSON body by sending its toString() text with a UTF-8 JSON media
 * type. GsonDynamicConverterFactory uses it for JSONObject and JSONArray parameters, whose
 * toString() yields their JSON text.
 */
package com.ralbetec.jalnoren.bbnetwork.factory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * 功能描述：将请求参数按字符串转换成JSON请求体
 */
public final class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");

    /**
     * Package-private, so only code in this package can create instances.
     */
    JsonRequestBodyConverter() {
    }

    @Override
    public RequestBody convert(T value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, "do(Object)", new Class[]{Object.class}, RequestBody.class);
        if (result.isSupported) {
            return (RequestBody) result.result;
        } else {
            // A null value fails here with a NullPointerException from toString().
            return RequestBody.create(mediaType, value.toString());
        }
    }
}
