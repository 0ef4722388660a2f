package com.jalnoren.bbmodule.system.route;

/**
 * <b>功能描述：</b>路由结果，BBRoute.go() 以 Gson 转成 JSON 返回给调用方 <br>
 * code 为 BBRouteConstant 的状态码；data 为接口返回的数据（JSON 字符串）；msg 为说明。
 */
public class BBRouteResponse {

    public int code;
    public String data;
    public String msg;

    public BBRouteResponse(int code, String data, String msg) {
        this.code = code;
        this.data = data;
        this.msg = msg;
    }

    /**
     * 接口返回的数据：状态为最终状态，即数据就绪
     */
    public BBRouteResponse(String data) {
        this(BBRouteConstant.REQUEST_FINAL, data, "");
    }
}
