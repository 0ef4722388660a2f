/*
 * Routes app and APK requests by interface name to private handlers: install checks, downloads,
 * installs, launches, uninstalls, app-market checks and opening apps or links. Each handler takes
 * no arguments and reads the request through inherited parameter getters and the inherited
 * bbRouteRequest field. It checks that its required values are non-empty, calls into ApkUtil,
 * PlatformSystem, the market utilities or the download managers, then reports through setResult.
 * Missing required input gives a request-parameter-error result instead of calling anything.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.analysis.BaseWebViewAnalysis;
import com.jalnoren.bbmodule.system.analysis.GameBusAnalysis;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.managers.DownloadAndInstallApkManager;
import com.jalnoren.plugins.pao.BaseDownloadManagerPao;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BusinessMarketUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UserUtil;
import com.jalnoren.utils.downloadutils.SystemDownloadInfo;
import com.google.gson.Gson;

import java.util.List;

/**
 * Describe:设备相关：安装apk
 */
public class APKRouteTable extends BBRouteTable {

    /**
     * Passes the route table name straight to the base class; this class keeps no state of its
     * own.
     */
    public APKRouteTable(String routeTable) {
        super(routeTable);
    }

    @Override
    public void startMatchInterface(BBRouteRequest bbRouteRequest) {
        // The base call runs before dispatch; the handlers below depend on the request state held
        // by the base class, since none is passed to them.
        super.startMatchInterface(bbRouteRequest);
        switch (bbRouteRequest.interfaceName) {
            case "isAppInstalled":
                isAppInstalled();
                break;
            case "installApkWithInfo":
                installApkWithInfo();
                break;
            case "downloadApk":
                downloadApk();
                break;
            case "openMarketOrTip":
                openMarketOrTip();
                break;
            case "getApkDlProgress":
                getApkDlProgress();
                break;
            case "openApp":
                openApp();
                break;
            case "checkDownloadMarket":
                checkDownloadMarket();
                break;
            case "downloadFromServer":
                downloadFromServer();
                break;
            case "existsApk":
                existsApk();
                break;
            case "getApkVersionCode":
                getApkVersionCode();
                break;
            case "checkXiaoMiMarket":
                checkXiaoMiMarket();
                break;
            case "checkSamsungMarket":
                checkSamsungMarket();
                break;
            case "install":
                install();
                break;
            case "installApk":
                installApk();
                break;
            case "launchApp":
                launchApp();
                break;
            case "uninstallApp":
                uninstallApp();
                break;
            case "joinQQGroup":
                joinQQGroup();
                break;
            case "isQQInstalled":
                isQQInstalled();
                break;
            case "isWXInstalled":
                isWXInstalled();
                break;
            case "openLink":
                openLink();
                break;
            case "openOtherMarket":
                openOtherMarket();
                break;

            // An unmatched interface name calls no handler, so this class sets no result for it.
            default:
                break;

        }
    }

    /**
     * 是否安装应用
     */
    private void isAppInstalled() {
        // A missing or empty list is a parameter error; otherwise the result is whatever
        // ApkUtil.isInstalleds returns for the whole list.
        List<String> appKeys = getArrayParame("appKeys");
        if (null == appKeys || appKeys.size() == 0) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        setResult(ApkUtil.isInstalleds(appKeys));
    }

    /**
     * 安装指定APK（带信息）
     */
    private void installApkWithInfo() {
        // The raw parameter string is later parsed as JSON into an OpenAppBean; the separate
        // appKey read only proves the field is present and is not used afterwards.
        String type = getParameSrcString();
        String appKey = getStringParame("appKey");
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(appKey)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        OpenAppBean openAppBean = new Gson().fromJson(type, OpenAppBean.class);
        // Only type "33" gets its analysis list rebuilt from GameBusAnalysis; any other type keeps
        // the list as parsed from the JSON.
        if (TextUtils.equals("33", openAppBean.type)) {
            //游戏巴士游戏
            openAppBean.analysisBeanList = GameBusAnalysis.getGameBusAnalysisList(openAppBean);
        }
        DownloadAndInstallApkManager.get().installPublicApk(openAppBean);
        // Success is reported as soon as installPublicApk returns; its outcome is not part of the
        // result.
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 下载apk
     */
    private void downloadApk() {
        String appKey = getStringParame("appKey");
        String url = getStringParame("url");
        String shortName = getStringParame("shortName");
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(url) || TextUtils.isEmpty(shortName)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // No branch of this switch does anything, so every platform value, null included, goes on
        // to the same system download below.
        if (null != bbRouteRequest.platform) {
            switch (bbRouteRequest.platform) {
                case "1":
                    //Android平台
                    break;
                case "2":
                    //IOS平台
                    break;
                case "3":
                    //Windows平台
                    break;
                default:
                    break;
            }
        }
        //标准Android下载方式
        OpenAppBean openAppBean = new SystemDownloadInfo(url, appKey, shortName).getOpenAppBean();
        // The bean is built from the three checked values, so all of url, appKey and shortName
        // must be non-empty before this point.
        BaseDownloadManagerPao.downloadApkForSystem(openAppBean, null);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 不同应用市场跳转
     */
    private void openMarketOrTip() {
        String type = getParameSrcString();
        String appKey = getStringParame("appKey");
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(appKey)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Unlike openApp, nothing inside the parsed bean is checked before it is handed to the
        // market utility.
        OpenAppBean openAppBean = new Gson().fromJson(type, OpenAppBean.class);
        BusinessMarketUtil.openMarketOrTip(openAppBean);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取APK文件下载进度
     */
    private void getApkDlProgress() {
        String appKey = getStringParame("appKey");
        String appUrl = getStringParame("url");
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appUrl)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // dirPath is optional and not checked, so an empty or absent value is passed through to
        // PlatformSystem as read.
        String dirPath = getStringParame("dirPath");
        setResult(PlatformSystem.getApkDlProgress(appUrl, appKey, dirPath));
    }

    /**
     * 跳转指定应用
     */
    private void openApp() {
        String type = getParameSrcString();
        String appKey = getStringParame("appKey");
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(appKey)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        OpenAppBean openAppBean = new Gson().fromJson(type, OpenAppBean.class);
        // Both the top-level appKey and the parsed bean's appKey must be non-empty; a payload
        // whose bean has no appKey is rejected here.
        if (TextUtils.isEmpty(openAppBean.appKey)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Both fields are overwritten for every type; unlike installApkWithInfo and openLink, the
        // analysis list always comes from BaseWebViewAnalysis.
        openAppBean.isNetUseTrafficToOpenMarket = true;
        openAppBean.analysisBeanList = BaseWebViewAnalysis.getBaseWebViewAnalysisList(openAppBean);
        BusinessMarketUtil.openApp(openAppBean);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 检测下载市场是否可用
     */
    private void checkDownloadMarket() {
        // On platform "3" the result is true when the market check passes or traffic is in use;
        // for example, an unavailable market with traffic in use still yields true. Because of
        // short-circuit evaluation, NetUtil is queried only when the market check fails.
        if (TextUtils.equals("3", bbRouteRequest.platform)) {
            setResult(PlatformSystem.checkDownloadMarket() || NetUtil.isUseTraffic());
        } else {
            // Every other platform, including a null one, gets the plain market check.
            setResult(PlatformSystem.checkDownloadMarket());
        }
    }

    /**
     * 系统自动从服务器地址下载APK文件
     * 源：url
     * 目标：savePath
     */
    private void downloadFromServer() {
        String savePath = getStringParame("savePath");
        String url = getStringParame("url");
        String suffixName = getStringParame("suffixName");
        // All three values are required; an empty suffixName is rejected just like an empty url or
        // savePath.
        if (TextUtils.isEmpty(suffixName) || TextUtils.isEmpty(url) || TextUtils.isEmpty(savePath)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        DownloadManagerPao.startDownloadFromServer(url, savePath, suffixName, null);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 是否已下载APK
     */
    private void existsApk() {
        List<String> appKeys = getArrayParame("appKeys");
        if (null == appKeys || appKeys.size() == 0) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Uses the same list validation as isAppInstalled, but the result comes from
        // ApkUtil.isDownloadeds.
        setResult(ApkUtil.isDownloadeds(appKeys));
    }

    /**
     * 获取手机内指定APK软件的版本号
     */
    private void getApkVersionCode() {
        String appKey = getStringParame("appKey");
        if (TextUtils.isEmpty(appKey)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // The int from PlatformSystem goes back unchanged; this method maps no value to an error.
        int result = PlatformSystem.getApkVersionCode(appKey);
        setResult(result);
    }

    /**
     * 小米市场是否可用
     */
    private void checkXiaoMiMarket() {
        // Takes no parameters, so this method has no error path of its own.
        setResult(PlatformSystem.checkXiaoMiMarket());
    }

    /**
     * SamSung市场是否可用
     */
    private void checkSamsungMarket() {
        setResult(PlatformSystem.checkSamsungMarket());
    }

    /**
     * 本地安装应用
     */
    private void install() {
        String filePath = getStringParame("filePath");
        String appKey = getStringParame("appKey");
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(appKey)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // type is optional and not validated; it is forwarded as the install role index even when
        // empty.
        String installRoleIndex = getStringParame("type");
        PlatformSystem.install(filePath, appKey, installRoleIndex);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 安装Apk文件
     */
    private void installApk() {
        String appKey = getStringParame("appKey");
        if (TextUtils.isEmpty(appKey)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Only the appKey is passed; PlatformSystem locates the file to install from it.
        PlatformSystem.installApk(appKey);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 启动app，传入isCleanup属性
     */
    private void launchApp() {
        String appKey = getStringParame("appKey");
        if (TextUtils.isEmpty(appKey)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // isCleanup is optional; getBooleanParame decides the value when it is absent.
        boolean isCleanup = getBooleanParame("isCleanup");
        PlatformSystem.launchApp(appKey, isCleanup);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 卸载Apk
     */
    private void uninstallApp() {
        String appKey = getStringParame("appKey");
        if (TextUtils.isEmpty(appKey)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        PlatformSystem.uninstallApp(appKey);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 加入QQ群
     */
    private void joinQQGroup() {
        String key = getStringParame("groupKey");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // A failed join yields getRequestFinal rather than a parameter error, so callers can tell
        // rejected input apart from a join that did not succeed.
        if (UserUtil.joinQQGroup(key)) {
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            setResult(BBRouteConstant.getRequestFinal());
        }
    }


    /**
     * 是否安装QQ
     */
    private void isQQInstalled() {
        // Takes no parameters and returns the platform check unchanged.
        setResult(PlatformSystem.isQQInstalled());
    }

    /**
     * 是否安装微信
     */
    private void isWXInstalled() {
        // Takes no parameters and returns the platform check unchanged.
        setResult(PlatformSystem.isWXInstalled());
    }

    /**
     * 打开推荐应用
     */
    private void openLink() {
        String type = getParameSrcString();
        String appKey = getStringParame("appKey");
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(appKey)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        OpenAppBean openAppBean = new Gson().fromJson(type, OpenAppBean.class);
        // Uses the same type "33" rule as installApkWithInfo before handing the bean to
        // MarketUtil.
        if (TextUtils.equals("33", openAppBean.type)) {
            //游戏巴士游戏
            openAppBean.analysisBeanList = GameBusAnalysis.getGameBusAnalysisList(openAppBean);
        }
        // Success is reported once openRecommendApp returns; its outcome is not checked.
        MarketUtil.openRecommendApp(openAppBean);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 打开其他应用市场
     */
    private void openOtherMarket() {
        String appKey = getStringParame("appKey");
        if (TextUtils.isEmpty(appKey)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Only the non-empty appKey reaches PlatformSystem, and success follows whatever it does.
        PlatformSystem.openOtherMarket(appKey);
        setResult(BBRouteConstant.getRequestSuccess());
    }

}
