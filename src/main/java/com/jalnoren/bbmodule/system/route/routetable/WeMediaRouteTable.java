/*
 * Forwards self-media exposure and click reports to BBAdSystemPao, choosing the handler by
 * interface name. Both handlers take the request's source string from getParameSrcString rather
 * than from a named parameter.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.plugins.pao.BBAdSystemPao;

/**
 * 自媒体通信接口
 */
public class WeMediaRouteTable extends BBRouteTable {

    public WeMediaRouteTable(String routeName) {
        super(routeName);
    }

    /**
     * 曝光自媒体应用
     */
    private void exposureApp() {
        String appsrcString = getParameSrcString();
        // An empty source string is answered with the parameter-error result, and nothing is
        // reported.
        if (TextUtils.isEmpty(appsrcString)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        BBAdSystemPao.exposureApp(appsrcString);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 点击自媒体应用
     */
    private void clickApp() {
        String appsrcString = getParameSrcString();
        // This is the same empty check as in exposureApp, so a click is only reported for a
        // non-empty source string.
        if (TextUtils.isEmpty(appsrcString)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        BBAdSystemPao.clickApp(appsrcString);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    @Override
    public void startMatchInterface(BBRouteRequest request) {
        super.startMatchInterface(request);
        // Any other interface name reaches the default branch, and no result is set here.
        switch (request.interfaceName) {
            case "exposureApp":
                exposureApp();
                break;
            case "clickApp":
                clickApp();
                break;
            default:
                break;
        }
    }
}
