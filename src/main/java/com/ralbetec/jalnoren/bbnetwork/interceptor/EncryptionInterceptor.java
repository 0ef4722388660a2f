/*
 * Rewrites each outgoing request and its response for the encrypted channel. It adds an
 * Accept-I18N header to every request. When the request's "dynamic-header" is absent or exactly
 * the BusinessXXTeaHeader class name, it also forces a JSON content type, replaces the body with
 * its encrypted form and sets that header to the class name. After the call proceeds, the server's
 * "date" header and the pre-send elapsed time go to ServerTimeManager. For encrypted requests the
 * response body is decrypted and its resultCode and resultMessage fields are copied into the
 * status and info keys; all other responses pass through unchanged.
 */
package com.ralbetec.jalnoren.bbnetwork.interceptor;

import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader;
import com.ralbetec.jalnoren.bbnetwork.manager.ServerTimeManager;
import com.ralbetec.jalnoren.bbnetwork.util.BodyUtil;
import com.ralbetec.jalnoren.bbnetwork.util.LogUtil;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;
import com.ralbetec.jalnoren.bbnetwork.util.StringUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：需要加密的情况，通过添加header来记录是否需要encrypt数据
 */
public class EncryptionInterceptor implements Interceptor {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keys that decoding fills in from resultCodeKey and resultMessageKey.
     */
    private static final String statusKey = "status";
    private static final String infoKey = "info";
    private static final String resultCodeKey = "resultCode";
    private static final String resultMessageKey = "resultMessage";

    /**
     * Form field names ending with this suffix are gathered into one JSON array per name.
     */
    private static final String arraySuffix = "[]";
    private static final String dateHeader = "date";

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, "intercept(Interceptor$Chain)", new Class[]{Chain.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        // Captured before proceeding, so ServerTimeManager receives the moment of sending together
        // with the server's date.
        long requestSendTime = SystemClock.elapsedRealtime();

        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        addAcceptHeader(requestBuilder);

        String dynamicHeader = request.header("dynamic-header");
        // This is an exact match, while the converter factories use a contains test on the Headers
        // text.
        boolean isRequestEncrypt = TextUtils.isEmpty(dynamicHeader)
                || TextUtils.equals(dynamicHeader, "com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader");
        if (isRequestEncrypt) {
            addContentTypeHeader(requestBuilder);
            encodeRequestBody(request, requestBuilder, request.body());
            // Removing the header first means the built request carries exactly one dynamic-header
            // naming BusinessXXTeaHeader, whether or not one was present.
            requestBuilder.removeHeader("dynamic-header");
            requestBuilder.addHeader("dynamic-header", BusinessXXTeaHeader.class.getName());
        }

        Response response = chain.proceed(requestBuilder.build());
        //判断服务端是否返回了时间戳，这个用来建立服务端和客户端的时间差
        String time = response.header(dateHeader);
        // The date header is null when the server omits it, and it is passed on as is.
        ServerTimeManager.syncServerTime(time, requestSendTime);

        if (isRequestEncrypt) {
            return decodeResponse(response);
        } else {
            return response;
        }
    }

    /**
     * 解码响应
     */
    private Response decodeResponse(Response response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "do(Response)", new Class[]{Response.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        // Only successful responses with a body are touched; a declared length of 0 returns early,
        // while an unknown length of -1 still goes on to be read.
        if (response.isSuccessful()
                && response.body() != null) {
            ResponseBody responseBody = response.body();
            // Kept so the rebuilt body carries the server's original media type.
            MediaType mediaType = responseBody.contentType();

            if (responseBody.contentLength() == 0) {
                return response;
            }

            String responseBodyContent = BodyUtil.readResponseBody(responseBody);
            LogUtil.d("ResponseBody:" + responseBodyContent);

            if (TextUtils.isEmpty(responseBodyContent)) {
                return response;
            }

            // Any failure in decrypting, parsing or rewriting is logged, and the original response
            // object is returned below.
            try {
                String decodeResponseBodyContent = StringUtils.decrypt(responseBodyContent);
                LogUtil.d("Decode ResponseBody:" + decodeResponseBodyContent);
                JSONObject responseJson = new JSONObject(decodeResponseBodyContent);
                //重新包装状态码，新接口的情况处理
                if (responseJson.has(resultCodeKey)) {
                    String resultCode = responseJson.getString(resultCodeKey);
                    // A resultCode of "0" becomes status "1" and any other code is copied
                    // unchanged; for example "1001" stays "1001".
                    String statusCode = TextUtils.equals(resultCode, "0") ? "1" : resultCode;
                    responseJson.put(statusKey, statusCode);
                }
                //重新包装提示信息，新接口的情况处理
                if (responseJson.has(resultMessageKey)) {
                    String info = responseJson.getString(resultMessageKey);
                    // put overwrites any status or info value the server already sent.
                    responseJson.put(infoKey, info);
                }

                ResponseBody decodeResponseBody = ResponseBody.create(mediaType, responseJson.toString());
                return response.newBuilder().body(decodeResponseBody).build();
            } catch (Throwable t) {
                LogUtil.e(t);
            }
        }

        return response;
    }

    /**
     * 加密请求
     */
    private void encodeRequestBody(Request request, Request.Builder requestBuilder, RequestBody requestBody) {
        if (PatchProxy.proxy(new Object[]{request, requestBuilder, requestBody}, this, changeQuickRedirect, false, "do(Request,Request$Builder,RequestBody)", new Class[]{Request.class, Request.Builder.class, RequestBody.class}, void.class).isSupported) {
            return;
        }
        // A missing body, a multipart body or content that reads as empty leaves the request body
        // as it was.
        if (requestBody == null) {
            return;
        }

        String requestContent;
        if (requestBody instanceof MultipartBody) {
            return;
        } else if (requestBody instanceof FormBody) {
            // Form fields are rebuilt as a JSON object before encryption; every other body type is
            // read as raw text.
            requestContent = formBodyToJson((FormBody) requestBody);
        } else {
            requestContent = BodyUtil.readRequestBody(requestBody);
        }

        if (TextUtils.isEmpty(requestContent)) {
            return;
        }

        String encodeRequestContent = StringUtils.encrypt(requestContent);
        LogUtil.d("requestBody:" + encodeRequestContent);
        RequestBody newRequestBody = RequestBody
                .create(MediaType.parse("application/json"), encodeRequestContent);
        // Setting the method again with the new body keeps the original HTTP method and swaps in
        // the encrypted text.
        requestBuilder.method(request.method(), newRequestBody);
    }

    /**
     * 添加contentTypeJSON头部
     */
    private void addContentTypeHeader(Request.Builder requestBuilder) {
        if (PatchProxy.proxy(new Object[]{requestBuilder}, this, changeQuickRedirect, false, "if(Request$Builder)", new Class[]{Request.Builder.class}, void.class).isSupported) {
            return;
        }
        // header() replaces any Content-Type already on the builder instead of adding a second
        // one.
        requestBuilder.header("Content-Type", "application/json");
    }

    /**
     * formbody转json
     */
    private String formBodyToJson(FormBody formBody) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{formBody}, this, changeQuickRedirect, false, "do(FormBody)", new Class[]{FormBody.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // For example, the fields ids[]=1, ids[]=2 and name=a give {"ids":["1","2"],"name":"a"}; a
        // repeated plain name keeps only its last value.
        JSONObject json = new JSONObject();
        for (int i = 0, size = formBody.size(); i < size; i++) {
            String name = formBody.name(i);
            String value = formBody.value(i);

            try {
                if (name.endsWith(arraySuffix)) {
                    // replace strips every "[]" in the name, not just the trailing one.
                    name = name.replace(arraySuffix, "");
                    JSONArray array;

                    if (json.has(name)) {
                        array = json.getJSONArray(name);
                    } else {
                        array = new JSONArray();
                        json.putOpt(name, array);
                    }

                    array.put(value);
                } else {
                    json.put(name, value);
                }
            } catch (JSONException e) {
                // If a name was first stored as a plain string, getJSONArray throws, and that
                // field is skipped after its stack trace is printed.
                e.printStackTrace();
            }
        }
        return json.toString();
    }

    /**
     * 添加i18n头部
     */
    private void addAcceptHeader(Request.Builder requestBuilder) {
        if (PatchProxy.proxy(new Object[]{requestBuilder}, this, changeQuickRedirect, false, "do(Request$Builder)", new Class[]{Request.Builder.class}, void.class).isSupported) {
            return;
        }
        // Set on every request, encrypted or not, and replaces any earlier value.
        requestBuilder.header("Accept-I18N", ProjectUtil.getPlatform());
    }
}
