/*
 * Serves requests sent to this route: startMatchInterface matches the request's interface name and
 * calls one handler, which answers through setResult. Read handlers pass SuperAppPao or SpUtil
 * values straight back. Write and launch handlers check their string parameters first and reply
 * with the parameter-error result when a required one is empty; otherwise they call SuperAppPao or
 * ApkUtil and reply with the success result. Launch parameters are kept in a shared preference
 * under LAUNCH_APP_PARAMS and are handed out only once, because reading them also clears them.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugins.pao.SuperAppPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.SpUtil;

/**
 * 外部 App(超级应用)通信接口
 */
public class SuperAppRouteTable extends BBRouteTable {

    public SuperAppRouteTable(String routeName) {
        super(routeName);
    }

    /**
     * 获取外部 App 的数据
     */
    public void getSuperAppDatas() {
        setResult(SuperAppPao.getSuperAppDatas());
    }

    /**
     * 获取默认的超级应用数据
     */
    public void getDefaultSuperAppData() {
        setResult(SuperAppPao.getDefaultSuperAppData());
    }

    /**
     * 带参数打开外部 App
     */
    private void launchAppWithParams() {
        // Only appKey is required; params may be empty or absent and is passed to ApkUtil as read.
        String appKey = getStringParame("appKey");
        String params = getStringParame("params");
        if (TextUtils.isEmpty(appKey)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        ApkUtil.launchSuperAppWithParams(appKey, params);
        setResult(BBRouteConstant.getRequestSuccess());
    }


    /**
     * 设置超级应用组数据
     */
    public void setSuperAppGroupData() {
        // No check is made here, so an empty or missing data value still goes to SuperAppPao and
        // is reported as success.
        String data = getStringParame("data");
        SuperAppPao.setSuperAppGroupData(data);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取超级应用组数据
     */
    public void getSuperAppGroupData() {
        setResult(SuperAppPao.getSuperAppGroupData());
    }

    /**
     * 保存子包数据
     */
    private void saveChildPackageData() {
        String appKey = getStringParame("appKey");
        String params = getStringParame("params");
        // Unlike launchAppWithParams, both appKey and params must be non-empty before anything is
        // saved.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(params)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        SuperAppPao.saveChildPackageData(appKey, params);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 下载指定子包
     */
    private void downloadSuperApp() {
        String appKey = getStringParame("appKey");
        String params = getStringParame("params");
        String position = getStringParame("position");
        if (TextUtils.isEmpty(appKey)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        // The position parameter goes into the bean's type field and params into
        // superAppJumpParams; neither is checked.
        OpenAppBean bean = new OpenAppBean();
        bean.appKey = appKey;
        bean.superAppJumpParams = params;
        bean.type = position;

        SuperAppPao.downloadSuperApp(bean);
        setResult(BBRouteConstant.getRequestSuccess());
    }


    /**
     * 获取启动 App 时保存的参数，读取后清除
     */
    private void getLaunchAppParams() {
        // The empty-string default makes the result empty when nothing was stored. Reading comes
        // before clearing, so the stored value is returned once and a second call gets an empty
        // string.
        String params = SpUtil.getString("LAUNCH_APP_PARAMS", "");
        //清除数据
        SpUtil.putString("LAUNCH_APP_PARAMS", "");
        setResult(params);
    }

    /**
     * 获取自推广开关与数据
     */
    private void getSelfPushSwitchData() {
        String data = SpUtil.getString("selfPushSwitchData", "");
        setResult(data);
    }

    @Override
    public void startMatchInterface(BBRouteRequest request) {
        super.startMatchInterface(request);
        // Names not listed fall to the default branch, which calls no handler and sets no result
        // here.
        switch (request.interfaceName) {
            case "getSuperAppDatas":
                getSuperAppDatas();
                break;
            case "getDefaultSuperAppData":
                getDefaultSuperAppData();
                break;
            case "launchAppWithParams":
                launchAppWithParams();
                break;
            case "setSuperAppGroupData":
                setSuperAppGroupData();
                break;
            case "getSuperAppGroupData":
                getSuperAppGroupData();
                break;
            case "saveChildPackageData":
                saveChildPackageData();
                break;
            case "downloadSuperApp":
                downloadSuperApp();
                break;
            case "getLaunchAppParams":
                getLaunchAppParams();
                break;
            case "getSelfPushSwitchData":
                getSelfPushSwitchData();
                break;

            default:
                break;
        }
    }
}
