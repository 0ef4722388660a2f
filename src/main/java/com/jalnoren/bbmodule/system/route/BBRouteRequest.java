package com.jalnoren.bbmodule.system.route;

import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.utils.BBLogUtil;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.log.ILogMessage;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * <b>功能描述：</b>路由请求对象 <br>
 */
public class BBRouteRequest {

    public static String TAG = "===route===";
    public static ChangeQuickRedirect changeQuickRedirect;

    public String platform;//平台号
    public String contextTag;//调用者唯一标识
    /**
     * Held after BBRoute trims it. parseUrlParams reparses this full link, and BBRoute logs it.
     */
    public String url;//请求原始协议

    public String classify = "";// 接口分类
    public String interfaceName = "";// 接口名称
    public JSONObject parameJsonObject;// 参数 JsonObject
    /**
     * Stays empty when there are no parameters. forward appends it to a target link that has no
     * query of its own.
     */
    public String parameSrcString = "";// 参数 JsonString

    /**
     * Non-null right after construction only when parsing failed.
     */
    public BBRouteResponse bbRouteResponse;// 路由结果

    /**
     * 初始化路由接口对象
     *
     * @param url 调用路由url
     */
    public BBRouteRequest(String url) {
        this.url = url;
        analysisParam();
    }

    /**
     * 解析参数
     */
    private void analysisParam() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "analysisParam()", new Class[]{}, void.class).isSupported)
            return;
        // 协议解析
        if (TextUtils.isEmpty(url)) {
            bbRouteResponse = BBRouteConstant.getRequestFormatError();
            return;
        }
        if (!url.startsWith(BBRouteConstant.REQUEST_PROTOCOL)) {
            bbRouteResponse = BBRouteConstant.getRequestFormatError();
            return;
        }
        String analyUrl = url;
        analyUrl = analyUrl.replaceFirst(BBRouteConstant.REQUEST_PROTOCOL, "");
        // Splits on every '?', but only the first piece is used. The parameter text is recovered
        // below from the whole string, so a '?' inside the parameters survives. The length is 0
        // only when the remainder consists solely of '?' characters.
        String tempArray[] = analyUrl.split("[?]");
        if (tempArray.length == 0) {
            bbRouteResponse = BBRouteConstant.getRequestFormatError();
            return;
        }
        if (!TextUtils.isEmpty(tempArray[0])) {

            String tempTwoArray[] = tempArray[0].split("[/]");
            // Exactly one '/' is required. base/info gives classify base and interface info, while
            // base or base/a/b is a format error. /info passes with an empty classify, which
            // doRoute rejects.
            if (tempTwoArray.length == 2) {
                classify = tempTwoArray[0].trim();
                interfaceName = tempTwoArray[1].trim();
            } else {
                bbRouteResponse = BBRouteConstant.getRequestFormatError();
                return;
            }
        } else {
            bbRouteResponse = BBRouteConstant.getRequestFormatError();
            return;
        }
        // 参数解析
        try {
            // Removing the path leaves the '?' and everything after it, e.g. ?{"k":1}.
            // replaceFirst reads the path as a regex.
            String param = analyUrl.replaceFirst(tempArray[0], "");
            // Nothing, or a lone '?', means no parameters. This yields an empty JSON object and
            // leaves parameSrcString empty.
            if (TextUtils.isEmpty(param) || param.length() <= 1) {
                // 没有参数
                parameJsonObject = new JSONObject("{}");
            } else {
                // 有参数列表
                String render = "?";
                if (param.startsWith(render)) {
                    param = param.substring(1);
                }
                if (!param.startsWith("{")) {
                    // Percent-encoded JSON such as %7B...%7D decodes to text starting with '{' and
                    // then continues to the JSON branch below.
                    param = URLDecoder.decode(param, "UTF-8");
                    if (!param.startsWith("{")) {// 解码后还是不是对象，认为是标准url传参，进行解析
                        // Query form such as a=1&b=2 is reparsed from the full link by Uri, giving
                        // {"a":"1","b":"2"} with string values. A null result means no names could
                        // be read.
                        JSONObject object = parseUrlParams(url);
                        parameJsonObject = object;
                        if (object != null) {
                            parameSrcString = parameJsonObject.toString();
                            LogUtil.d(TAG, new ILogMessage() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public Object getMessage() {
                                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getMessage()", new Class[]{}, Object.class);
                                    if (proxyResult.isSupported)
                                        return proxyResult.result;
                                    return "接收到标准Url格式的路由：" + url;
                                }
                            });
                        } else {
                            bbRouteResponse = BBRouteConstant.getRequestFormatError();
                        }

                        // Returns in both cases, so deleteJsonKeyBlank never runs on this path;
                        // parseUrlParams trims keys itself.
                        return;
                    }
                }
                // 第一种json对象格式,则转换，转换异常不捕获，到最近一级catch方法中处理
                parameSrcString = param;
                // Malformed JSON throws here and ends in the param-error response below. classify
                // and interfaceName stay set.
                parameJsonObject = new JSONObject(param);
                // 去除参数key值两边空格
                deleteJsonKeyBlank();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Also reached when URLDecoder rejects a bad percent sequence.
            bbRouteResponse = BBRouteConstant.getRequestParamError();
        }

    }

    /**
     * 去除json格式参数中key值前后的空格
     */
    private void deleteJsonKeyBlank() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "deleteJsonKeyBlank()", new Class[]{}, void.class).isSupported)
            return;
        try {
            List<String> needRemoveKeys = new ArrayList<>();
            // Keys are collected first and renamed afterwards, because changing the object while
            // its key iterator is open can break the iteration.
            Iterator<String> iterator = parameJsonObject.keys();
            while (iterator.hasNext()) {
                String oldKey = iterator.next();
                // 原始key值
                String newKey = oldKey.trim();
                int oldLength = oldKey.length();
                int newLength = newKey.length();
                if (oldLength != newLength) {// key长度不一致，说明有空格
                    needRemoveKeys.add(oldKey);
                }
            }
            for (String oldKey : needRemoveKeys) {
                String newKey = oldKey.trim();
                Object object = parameJsonObject.get(oldKey);
                // Example: key " name " becomes "name". If "name" already exists, put overwrites
                // its value. parameSrcString keeps the untrimmed text.
                parameJsonObject.put(newKey, object);
                parameJsonObject.remove(oldKey);
            }
            if (needRemoveKeys.size() != 0) {
                BBLogUtil.e(TAG,
                        "参数键存在空格，已为您自动修复!修复后参数串：" + parameJsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析url里的参数信息，返回json格式
     *
     * @param url
     * @return
     */
    private JSONObject parseUrlParams(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, "parseUrlParams(String)", new Class[]{String.class}, JSONObject.class);
        if (proxyResult.isSupported)
            return (JSONObject) proxyResult.result;
        // 解析的字符为空，直接返回null
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            // An opaque link makes Uri throw here; the catch turns that into null, and the caller
            // reports a format error.
            Set<String> keys = uri.getQueryParameterNames();
            int size = keys == null ? 0 : keys.size();
            if (size == 0) {
                return null;
            }
            JSONObject jsonObject = new JSONObject();
            for (String key : keys) {
                // For a name repeated in the query, getQueryParameter returns its first value, so
                // later duplicates are dropped.
                String value = uri.getQueryParameter(key);//拿到对应key的value值
                // 关键字去空格处理
                String newKey = key.trim();
                // Names that differ only by surrounding spaces collapse into one key, and the
                // later put wins.
                jsonObject.put(newKey, value);
            }
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 进行路由执行动作
     *
     * @return
     * @see {@link BBRouteResponse BBRouteResponse}
     */
    public BBRouteResponse execRequest() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "execRequest()", new Class[]{}, BBRouteResponse.class);
        if (proxyResult.isSupported)
            return (BBRouteResponse) proxyResult.result;
        // 如果已经赋值则直接返回
        if (bbRouteResponse != null) {
            return bbRouteResponse;
        }
        try {
            // The matching table is expected to set bbRouteResponse. The manager sets a format
            // error or 404 when no table does.
            BBRouteTableManger.get().doRoute(this);
        } catch (Exception e) {
            e.printStackTrace();
            // 转发异常视为是最终状态
            bbRouteResponse = BBRouteConstant.getRequestFinal();
        }
        return bbRouteResponse;
    }

    /**
     * 调用路由表转发
     */
    public void forward(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, "forward(String)", new Class[]{String.class}, void.class).isSupported)
            return;
        // Carries this request's parameters over only when the target link has no '?' of its own.
        if (url.indexOf("?") == -1 && !TextUtils.isEmpty(parameSrcString)) {
            url = url + "?" +parameSrcString;
        }
        // Runs a full nested route with this request's platform and no context tag. The JSON reply
        // is parsed back and becomes this request's result.
        String json = new BBRoute(platform).link(url).go();
        if (TextUtils.isEmpty(json)) {
            bbRouteResponse = BBRouteConstant.getRequestFinal();
        } else {
            bbRouteResponse = new Gson().fromJson(json, BBRouteResponse.class);
        }
    }

}
