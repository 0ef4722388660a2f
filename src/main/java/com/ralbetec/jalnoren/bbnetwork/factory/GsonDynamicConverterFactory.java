/*
 * Supplies Retrofit with Gson-based body converters, but only for service methods whose Headers
 * annotations carry no "dynamic-header" entry or name BusinessXXTeaHeader in one. For any other
 * method both converter lookups return null, so Retrofit falls through to the next registered
 * factory. Requests typed as org.json JSONObject or JSONArray bypass Gson and are sent as their
 * string form through JsonRequestBodyConverter. Every other request type and every accepted
 * response goes to the wrapped GsonConverterFactory. ScalarConverterFactory calls the same static
 * gate, so both factories accept or decline the same methods.
 */
package com.ralbetec.jalnoren.bbnetwork.factory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Headers;

/**
 * 功能描述：仿照ScalarsConverterFactory，自定义实现处理动态请求的参数
 * 1、当请求数据是JSON或ARRAY时，转成字符串再序列化
 * 2、当响应是自定义类型时，Json序列化
 */
public class GsonDynamicConverterFactory extends Converter.Factory {

    /**
     * Each public method first passes its arguments to PatchProxy with this field; when the result
     * reports isSupported, the returned value is used instead of the method's own logic.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Unless redirected, each call builds a new factory, so callers that need one shared instance
     * must keep the reference themselves.
     */
    public static GsonDynamicConverterFactory getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], GsonDynamicConverterFactory.class);
        if (result.isSupported) {
            return (GsonDynamicConverterFactory) result.result;
        }
        return new GsonDynamicConverterFactory();
    }

    /**
     * Wrapped Gson factory that does the actual serialization for non-org.json request types and
     * for all accepted responses.
     */
    private final GsonConverterFactory gsonFactory;

    private GsonDynamicConverterFactory() {
        gsonFactory = GsonConverterFactory.create();
    }

    /**
     * 是否使用json转换器
     */
    public static boolean shouldUseJsonConverter(Annotation[] annotations) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{annotations}, null, changeQuickRedirect, true, "do(Annotation[])", new Class[]{Annotation[].class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Scans every Headers value: the first one that starts with "dynamic-header" and contains
        // the BusinessXXTeaHeader class name returns true at once, while any other dynamic-header
        // value only sets this flag. For example @Headers("dynamic-header: X") gives false, and a
        // method with no Headers annotation gives true.
        boolean hasDynamicHeader = false;
        //没有dynamic-header，或dynamic-header为BusinessXXTeaHeader时才使用此转换器
        for (Annotation annotation : annotations) {
            if (annotation instanceof Headers) {
                Headers headers = (Headers) annotation;
                String[] headValues = headers.value();

                for (String headValue : headValues) {
                    if (headValue.startsWith("dynamic-header")) {
                        hasDynamicHeader = true;

                        // dynamic-header中为com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader的情况下才使用xxtea编码
                        if (headValue.contains("com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")) {
                            return true;
                        }
                    }
                }
            }
        }

        return !hasDynamicHeader;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, parameterAnnotations, methodAnnotations, retrofit}, this, changeQuickRedirect, false, "requestBodyConverter(Type,Annotation[],Annotation[],Retrofit)", new Class[]{Type.class, Annotation[].class, Annotation[].class, Retrofit.class}, Converter.class);
        if (result.isSupported) {
            return (Converter) result.result;
        }
        // Returning null declines the method, which lets Retrofit ask the factories registered
        // after this one.
        if (!shouldUseJsonConverter(methodAnnotations)) {
            return null;
        } else if (type == JSONObject.class || type == JSONArray.class) {
            // The check is an identity comparison on the raw Type, so a subclass or any other type
            // is routed to Gson instead.
            return new JsonRequestBodyConverter<>();
        } else {
            return gsonFactory.requestBodyConverter(type,
                    parameterAnnotations,
                    methodAnnotations,
                    retrofit);
        }
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, annotations, retrofit}, this, changeQuickRedirect, false, "responseBodyConverter(Type,Annotation[],Retrofit)", new Class[]{Type.class, Annotation[].class, Retrofit.class}, Converter.class);
        if (result.isSupported) {
            return (Converter) result.result;
        }
        if (!shouldUseJsonConverter(annotations)) {
            return null;
        } else {
            return gsonFactory.responseBodyConverter(type, annotations, retrofit);
        }
    }
}
