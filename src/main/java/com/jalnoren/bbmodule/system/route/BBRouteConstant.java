/*
 * Defines the route status codes, the fixed link prefix and the platform codes, plus factories
 * that each build a BBRouteResponse for one status. BBRouteRequest, BBRoute and BBRouteTableManger
 * call these factories for their failure and fallback results instead of building responses
 * themselves. Each factory call constructs a new instance, so a response stored on one request is
 * never the same object as one stored on another.
 */
package com.jalnoren.bbmodule.system.route;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <b>功能描述：</b>路由常量 <br>
 */
public class BBRouteConstant {

    /**
     * Code 0 is the fallback used when routing, forwarding or serialization fails. Its factory
     * message reads as a failure, not as data being ready.
     */
    public static final int REQUEST_FINAL=0;//请求状态为最终状态,即路由返回数据就绪
    public static final int REQUEST_SUCCESS=1;//请求成功
    public static final int REQUEST_PARAM_ERROR=2;//参数错误
    public static final int REQUEST_FORMAT_ERROR=3;//协议格式错误
    public static final int REQUEST_UNKNOW=999;//未知异常错误
    /**
     * doRoute sets this when no route table with the link's classify produces a response.
     */
    public static final int REQUEST_UNFIND=404;//找不到对应的路由表接口

    /**
     * Every link must start with this text. BBRouteRequest strips it with replaceFirst, which
     * reads it as a regex; it has no regex metacharacters, so it matches literally.
     */
    public static final String REQUEST_PROTOCOL="jalnoren://";//固定协议头

    /**
     * Platform codes are strings. BBRoute copies the chosen one onto each request it creates,
     * including forwarded ones.
     */
    public static final String PLATFORM_GAME_2D="1";//游戏平台
    public static final String PLATFORM_GAME_3D="2";//游戏平台
    public static final String PLATFORM_WEB="3";//网页平台
    public static final String PLATFORM_APP ="4";//App平台

    /**
     * 游戏错误自读是否开启判断路由接口唯一码
     */
    public static final String GAME_ERROR_COUNT = "e52c02c2-72f4-46dc-b697-1fa72cbd3445";// 游戏错误自循环是否开启

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 参数错误
     */
    public static BBRouteResponse getRequestParamError(String param) {
        // Same code 2 as the no-argument version, but the caller's text is used as the message.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{param}, null, changeQuickRedirect, true, "getRequestParamError(String)", new Class[]{String.class}, BBRouteResponse.class);
        if (proxyResult.isSupported)
            return (BBRouteResponse) proxyResult.result;
        // In every factory here the second constructor argument is the empty string and the third
        // is the message.
        return new BBRouteResponse(REQUEST_PARAM_ERROR, "", param);
    }

    /**
     * 请求成功
     */
    public static BBRouteResponse getRequestSuccess() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "getRequestSuccess()", new Class[]{}, BBRouteResponse.class);
        if (proxyResult.isSupported)
            return (BBRouteResponse) proxyResult.result;
        return new BBRouteResponse(REQUEST_SUCCESS, "", "调用成功");
    }

    /**
     * 参数错误
     */
    public static BBRouteResponse getRequestParamError() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "getRequestParamError()", new Class[]{}, BBRouteResponse.class);
        if (proxyResult.isSupported)
            return (BBRouteResponse) proxyResult.result;
        return new BBRouteResponse(REQUEST_PARAM_ERROR, "", "参数异常");
    }

    /**
     * 接口未实现
     */
    public static BBRouteResponse getRequestUnfind() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "getRequestUnfind()", new Class[]{}, BBRouteResponse.class);
        if (proxyResult.isSupported)
            return (BBRouteResponse) proxyResult.result;
        return new BBRouteResponse(REQUEST_UNFIND, "", "接口未实现");
    }

    /**
     * 未知异常
     */
    public static BBRouteResponse getRequestUnknow() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "getRequestUnknow()", new Class[]{}, BBRouteResponse.class);
        if (proxyResult.isSupported)
            return (BBRouteResponse) proxyResult.result;
        return new BBRouteResponse(REQUEST_UNKNOW, "", "未知异常");
    }

    /**
     * 协议格式错误
     */
    public static BBRouteResponse getRequestFormatError() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "getRequestFormatError()", new Class[]{}, BBRouteResponse.class);
        if (proxyResult.isSupported)
            return (BBRouteResponse) proxyResult.result;
        // BBRouteRequest returns this for structural link failures: empty link, wrong prefix, a
        // path without exactly one '/', or a query with no readable names.
        return new BBRouteResponse(REQUEST_FORMAT_ERROR, "", "链接解析异常");
    }

    /**
     * 请求状态为最终状态,即路由返回数据就绪
     */
    public static BBRouteResponse getRequestFinal() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "getRequestFinal()", new Class[]{}, BBRouteResponse.class);
        if (proxyResult.isSupported)
            return (BBRouteResponse) proxyResult.result;
        // BBRoute.go, execRequest and forward all fall back to this when a step throws or yields
        // nothing.
        return new BBRouteResponse(REQUEST_FINAL, "", "调用失败");
    }

}
