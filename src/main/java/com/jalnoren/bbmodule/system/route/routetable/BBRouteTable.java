/*
 * Adapts one routed request to a handler. doRoute hands the request to startMatchInterface, which
 * in this base class only stores it. Subclasses override startMatchInterface to pick a handler by
 * interface name. The stored request is shared state: every getter reads it, and every setResult
 * overload writes its answer into the request's bbRouteResponse field, which is how the result
 * travels back. So startMatchInterface must run before any getter, setter or forward call.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bbmodule.system.route.BBRouteResponse;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描 述：小程序跳转对应关系表
 */
public class BBRouteTable {

    /**
     * 原始请求数据
     */
    protected BBRouteRequest bbRouteRequest;

    /**
     * 所属功能分类 系统模块 、appmenu模块、相机模块等
     */
    public String classify;

    public BBRouteTable(String classify) {
        this.classify = classify;
    }

    /**
     * 将原始请求数据对接不同的接口获取个性化返回值
     *
     * @param bbRouteRequest 原始请求数据
     */
    public void doRoute(BBRouteRequest bbRouteRequest) {
        // A null request is ignored, so no response is set and any request stored by an earlier
        // call stays in place.
        if (bbRouteRequest == null) {
            return;
        }
        startMatchInterface(bbRouteRequest);
    }

    /**
     * 跳转到对应的APP
     *
     * @param platform 目标平台
     */
    public void forward(String platform) {
        // Delegates to the stored request, so it is only meaningful after startMatchInterface has
        // set one.
        bbRouteRequest.forward(platform);
    }

    /**
     * 从请求数据中取值
     */
    public List getArrayParame(String key) {
        // A fresh list is returned on every path, so callers get an empty list rather than null
        // when the key is empty or the request has no parsed parameters.
        List list = new LinkedList();
        if (!TextUtils.isEmpty(key)
                && bbRouteRequest.parameJsonObject != null) {
            try {
                // getJSONArray throws when the key is absent or holds something other than an
                // array; the catch below logs it and the list comes back empty.
                JSONArray array = bbRouteRequest.parameJsonObject.getJSONArray(key);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 从请求数据中取值
     */
    public Boolean getBooleanParame(String key) {
        return getBooleanParame(key, false);
    }

    /**
     * 从请求数据中取值
     */
    public Boolean getBooleanParame(String key, boolean defaultValue) {
        // Opt-style lookup: an absent key or a value that can't be read as a boolean yields
        // defaultValue, as do an empty key or a request without parsed parameters; the other typed
        // getters follow the same pattern.
        if (!TextUtils.isEmpty(key) && bbRouteRequest.parameJsonObject != null) {
            return bbRouteRequest.parameJsonObject.optBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 从请求数据中取值
     */
    public Double getDoubleParame(String key) {
        return getDoubleParame(key, 0d);
    }

    /**
     * 从请求数据中取值
     */
    public Double getDoubleParame(String key, double defaultValue) {
        if (!TextUtils.isEmpty(key) && bbRouteRequest.parameJsonObject != null) {
            return bbRouteRequest.parameJsonObject.optDouble(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 从请求数据中取值
     */
    public Integer getIntegerParame(String key) {
        return getIntegerParame(key, 0);
    }

    /**
     * 从请求数据中取值
     */
    public Integer getIntegerParame(String key, int defaultValue) {
        if (!TextUtils.isEmpty(key) && bbRouteRequest.parameJsonObject != null) {
            return bbRouteRequest.parameJsonObject.optInt(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 从请求数据中取值
     */
    public JSONObject getJSONObjectParame(String key) {
        // Unlike the other getters there is no default: an empty key, missing parameters or a
        // value that is not a JSON object all give null.
        if (!TextUtils.isEmpty(key) && bbRouteRequest.parameJsonObject != null) {
            return bbRouteRequest.parameJsonObject.optJSONObject(key);
        }
        return null;
    }

    /**
     * 从请求数据中取值
     */
    public Long getLongParame(String key) {
        return getLongParame(key, 0L);
    }

    /**
     * 从请求数据中取值
     */
    public Long getLongParame(String key, long defaultValue) {
        if (!TextUtils.isEmpty(key) && bbRouteRequest.parameJsonObject != null) {
            return bbRouteRequest.parameJsonObject.optLong(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 获取原始数据
     */
    public String getParameSrcString() {
        // Returns the request's raw parameter text unparsed, independent of any key.
        return bbRouteRequest.parameSrcString;
    }

    /**
     * 获取平台信息
     */
    public String getPlatform() {
        return bbRouteRequest.platform;
    }

    /**
     * 从请求数据中取值
     */
    public String getStringParame(String key) {
        return getStringParame(key, "");
    }

    /**
     * 从请求数据中取值
     */
    public String getStringParame(String key, String defaultValue) {
        if (!TextUtils.isEmpty(key) && bbRouteRequest.parameJsonObject != null) {
            return bbRouteRequest.parameJsonObject.optString(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 从请求数据中取值,并将URL进行decode
     */
    public String getUrlParame(String key) {
        // Example: a stored value "a%20b%2Fc" decodes to "a b/c", and "+" becomes a space; a
        // malformed escape such as "%zz" throws IllegalArgumentException, which is caught so the
        // undecoded text is returned.
        String url = getStringParame(key);
        // An empty value, including the "" default for a missing key, is returned without
        // decoding.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 从请求数据中取值,并将URL进行decode
     */
    public String getUrlParam(String key) {
        String url = getStringParame(key);
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        try {
            // Same flow as getUrlParame, but the one-argument decode uses the platform default
            // charset instead of naming UTF-8.
            return URLDecoder.decode(url);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 设置返回值-java对象
     */
    public void setResult(BBRouteResponse response) {
        // Stores the given response object directly, replacing any earlier result on the request.
        bbRouteRequest.bbRouteResponse = response;
    }

    /**
     * 设置返回值
     *
     * @param obeject 对象
     */
    public void setResult(Object obeject) {
        // null is sent as an empty string; any other object goes through Gson, so true becomes
        // "true" and an int 3 passed in autoboxed becomes "3".
        if (obeject == null) {
            setResultJsonString("");
        } else {
            setResultJsonString(new Gson().toJson(obeject));
        }
    }

    /**
     * 设置返回值
     */
    public void setResult(String content, boolean isJsonString) {
        if (content == null) {
            setResultJsonString("");
        } else {
            if (isJsonString) {
                // With isJsonString true the text is encoded as a JSON string literal, so ab"c
                // becomes "ab\"c" including the surrounding quotes; with false it is sent
                // unchanged.
                setResultJsonString(new Gson().toJson(content));
            } else {
                setResultJsonString(content);
            }
        }
    }

    /**
     * 设置返回值-json字符串
     */
    public void setResultJsonString(String jsonString) {
        // Each call builds a new response and replaces the previous one, so the last setResult a
        // handler makes is the one returned.
        bbRouteRequest.bbRouteResponse = new BBRouteResponse(jsonString);
    }

    /**
     * 调用对应的接口，剥离成单独的函数，子类重写调用即可
     */
    public void startMatchInterface(BBRouteRequest bbRouteRequest) {
        // Overrides call this first so the getters and setResult see the new request before the
        // override dispatches.
        this.bbRouteRequest = bbRouteRequest;
    }

}
