/*
 * Wraps Retrofit's ScalarsConverterFactory behind the same gate as
 * GsonDynamicConverterFactory.shouldUseJsonConverter. Methods whose Headers name a
 * "dynamic-header" other than BusinessXXTeaHeader get null from both lookups and fall through to
 * later factories. Accepted methods are handed to the scalars factory, which returns null for
 * types other than String, primitives and their boxed forms.
 */
package com.ralbetec.jalnoren.bbnetwork.factory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Description: 仿照ScalarsConverterFactory，自定义实现string的处理
 */
public class ScalarConverterFactory extends Converter.Factory {

    /**
     * Checked through PatchProxy at the start of each method; a supported result is returned
     * instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Performs the scalar conversion for every method that passes the header gate.
     */
    private final ScalarsConverterFactory scalarsFactory;
    private ScalarConverterFactory() {
        scalarsFactory = ScalarsConverterFactory.create();
    }

    /**
     * Unless redirected, every call returns a new factory rather than a shared one.
     */
    public static ScalarConverterFactory getInstance(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], ScalarConverterFactory.class);
        if (result.isSupported) {
            return (ScalarConverterFactory) result.result;
        }
        return new ScalarConverterFactory();
    }
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, parameterAnnotations, methodAnnotations, retrofit}, this, changeQuickRedirect, false, "requestBodyConverter(Type,Annotation[],Annotation[],Retrofit)", new Class[]{Type.class, Annotation[].class, Annotation[].class, Retrofit.class}, Converter.class);
        if (result.isSupported) {
            return (Converter) result.result;
        }
        // The gate reads the method annotations, not the parameter annotations, so the decision is
        // made once per service method.
        if (!GsonDynamicConverterFactory.shouldUseJsonConverter(methodAnnotations)) {
            return null;
        } else {
            return scalarsFactory.requestBodyConverter(type,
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
        // Responses use the same gate, so a declined method gets neither a request nor a response
        // converter from this factory.
        if (!GsonDynamicConverterFactory.shouldUseJsonConverter(annotations)) {
            return null;
        } else {
            return scalarsFactory.responseBodyConverter(type, annotations, retrofit);
        }
    }
}
