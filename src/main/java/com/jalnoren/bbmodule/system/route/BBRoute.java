package com.jalnoren.bbmodule.system.route;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * <b>功能描述：</b>路由 <br>
 */
public class BBRoute {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String platform;// 平台
    /**
     * Set by link and read by go, so link has to run before go.
     */
    private BBRouteRequest routeResponse;
    private String contextTag;// 调用者唯一标识

    public BBRoute(String platform) {
        this.platform = platform;
    }

    /**
     * 设置调用者标识
     */
    public BBRoute addContextTag(String contextTag) {
        this.contextTag = contextTag;
        return this;
    }

    /**
     * 发起路由
     */
    public String go() {
        // When a patch is loaded into changeQuickRedirect, PatchProxy runs it and its result
        // replaces this whole body. The same check recurs throughout these files.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "go()", new Class[]{}, String.class);
        if (proxyResult.isSupported) return (String) proxyResult.result;
        String response = "";
        try {
            response = new Gson().toJson(routeResponse.execRequest());
        } catch (Exception e) {
            // 返回数据解析异常为最终状态
            response = new Gson().toJson(BBRouteConstant.getRequestFinal());
            e.printStackTrace();
        }
        LogUtil.e(BBRouteRequest.TAG,"访问协议:" + routeResponse.url + "\n返回结果:" + response);
        return response;
    }

    /**
     * 设置路由链接
     *
     * @param routeUrl
     * @return
     */
    public BBRoute link(String routeUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{routeUrl}, this, changeQuickRedirect, false, "link(String)", new Class[]{String.class}, BBRoute.class);
        if (proxyResult.isSupported)
            return (BBRoute) proxyResult.result;
        // Trimming keeps leading whitespace from failing the prefix check. The request parses the
        // link inside its constructor.
        routeResponse = new BBRouteRequest(routeUrl.trim());
        routeResponse.platform = platform;
        // The tag is copied at this point, so a later addContextTag does not reach this request.
        routeResponse.contextTag = contextTag;
        return this;
    }


}
