/*
 * Dispatches a route request by its interfaceName to a handler that reads parameters with
 * getStringParame and calls a platform, storage, network, keychain or permission helper. Most
 * handlers report one value back through setResult. startMatchInterface lets the superclass see
 * the request first, then a string switch picks the handler. Handlers with required parameters set
 * the parameter-error result and return early when a check fails. The network handlers set success
 * as soon as the HTTP call is issued and pass callback_method and callback_key to a
 * BBPlatformRequestObserver for the response. Every method except the constructor first asks
 * PatchProxy whether changeQuickRedirect supplies a replacement, and returns at once when it does.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.os.Build;
import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.app.ExtendC;
import com.jalnoren.app.KeyChainProxy;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.logic.AppConfigLogic;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.managers.RequestPermissionManager;
import com.jalnoren.managers.WebAgreementManager;
import com.jalnoren.plugins.pao.HotFixPao;
import com.jalnoren.plugins.pao.ShutdownPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.HttpUtil;
import com.jalnoren.utils.IntentActionUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.downloadutils.ApiManager;
import com.jalnoren.utils.network.BBPlatformRequestObserver;
import com.jalnoren.utils.permissionsutils.PermissionUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.baseservice.net.PackageDataApiManager;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：平台基础路由表
 */
public class BaseRouteTable extends BBRouteTable {
    /**
     * Static hook read by every PatchProxy.proxy call in this class. When it supplies a redirect
     * that supports a method's signature string, that method returns right after the check without
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The platform string goes to BBRouteTable. Handlers below pass getPlatform() to network
     * observers and to the AKeyChain calls.
     */
    public BaseRouteTable(String platform) {
        super(platform);
    }

    @Override
    public void startMatchInterface(BBRouteRequest bbRouteRequest) {
        // When a redirect supports this signature, neither the superclass step nor the switch runs
        // for the request.
        if (PatchProxy.proxy(new Object[]{bbRouteRequest}, this, changeQuickRedirect, false, "startMatchInterface(BBRouteRequest)", new Class[]{BBRouteRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass sees the request before any handler runs, so the handlers below work on a
        // request it has already processed.
        super.startMatchInterface(bbRouteRequest);

        // Matching uses the exact, case-sensitive interfaceName, so callers must send labels such
        // as getSDCardAvailaleSize spelled exactly as written here. A null interfaceName makes the
        // string switch throw NullPointerException.
        switch (bbRouteRequest.interfaceName) {
            case "exit":
                exit();
                break;
            case "getAppConfig":
                getAppConfig();
                break;
            case "getDeviceInfo":
                getDeviceInfo();
                break;
            case "getAndroidId":
                getAndroidId();
                break;
            case "getLocalMacAddress":
                getLocalMacAddress();
                break;
            case "getOldDeviceId":
                getOldDeviceId();
                break;
            case "getNewDeviceId":
                getNewDeviceId();
                break;
            case "getChannel":
                getChannel();
                break;
            case "getFrameworkCode":
                getFrameworkCode();
                break;
            case "getMetaData":
                getMetaData();
                break;
            case "getGamePatchPath":
                getGamePatchPath();
                break;
            case "getSDCardPath":
                getSDCardPath();
                break;
            case "getSDCardAvailaleSize":
                getSDCardAvailaleSize();
                break;
            case "getSDTotalSize":
                getSDTotalSize();
                break;
            case "test":
                test();
                break;
            case "isTablet":
                isTablet();
                break;
            case "getCountry":
                getCountry();
                break;
            case "getDeviceModel":
                getDeviceModel();
                break;
            case "getCarrier":
                getCarrier();
                break;
            case "getLanguage":
                getLanguage();
                break;
            case "getPackageName":
                getPackageName();
                break;
            case "getVersionName":
                getVersionName();
                break;
            case "isInternationalApp":
                isInternationalApp();
                break;
            case "getDebug":
                getDebug();
                break;
            case "getBaseUrl":
                getBaseUrl();
                break;
            case "isNetworkDebug":
                isNetworkDebug();
                break;
            case "getGUID":
                getGUID();
                break;
            case "postRequest":
                postRequest();
                break;
            case "getRequest":
                getRequest();
                break;
            case "uploadFile":
                uploadFile();
                break;
            case "setKeyChain":
                setKeyChain();
                break;
            case "getKeyChain":
                getKeyChain();
                break;
            case "deleteKeyChain":
                deleteKeyChain();
                break;
            case "getAiolosServiceCache":
                getAiolosServiceCache();
                break;
            case "getSchemeUrlParams":
                getSchemeUrlParams();
                break;
            case "setPreventRecordingScreen":
                setPreventRecordingScreen();
                break;
            case "clearPreventRecordingScreen":
                clearPreventRecordingScreen();
                break;
            case "getPrivacyProtocolInfo":
                getPrivacyProtocolInfo();
                break;
            case "jumpToApplicationSettingPage":
                jumpToApplicationSettingPage();
                break;
            case "hasPermission":
                hasPermission();
                break;
            case "requestPermissions":
                requestPermissions();
                break;
            case "jumpToPermissionPage":
                jumpToPermissionPage();
                break;
            case "setSharedPreferences":
                setSharedPreferences();
                break;
            case "removeSharedPreferences":
                removeSharedPreferences();
                break;
            case "getSharedPreferences":
                getSharedPreferences();
                break;
            case "getStringForKey":
                getStringForKey();
                break;
            case "exitGameForSuperApp":
                exitGameForSuperApp();
                break;
            case "setAKeyChain":
                setAKeyChain();
                break;
            case "getAKeyChain":
                getAKeyChain();
                break;
            case "removeAKeyChainKey":
                removeAKeyChainKey();
                break;
            case "getAllAKeyChain":
                getAllAKeyChain();
                break;
            // Unknown names run no handler, and this class sets no result for them.
            default:
                break;
        }
    }

    /**
     * 测试路由是否可用
     */
    private void test() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "test()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The long toast gives visible confirmation on the device that dispatch reached this
        // table. The result is the standard success value.
        ToastUtil.toastLong("测试路由成功");
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 退出
     */
    private void exit() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "exit()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Exit is requested first. The success result is set only after PlatformSystem.exit
        // returns.
        PlatformSystem.exit();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取应用配置
     */
    private void getAppConfig() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getAppConfig()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // A new AppConfigLogic is built on each call, and this table keeps no instance between
        // calls.
        setResult(new AppConfigLogic().getAppConfigJson());
    }

    /**
     * 获取设备详细信息
     */
    private void getDeviceInfo() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getDeviceInfo()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setResult(PlatformSystem.getDeviceInfo());
    }

    /**
     * 获取androidId
     */
    private void getAndroidId() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getAndroidId()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setResult(PlatformSystem.getAndroidId());
    }

    /**
     * 获取MAC地址
     */
    private void getLocalMacAddress() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getLocalMacAddress()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setResult(PlatformSystem.getLocalMacAddress());
    }

    /**
     * 获取旧的设备ID
     */
    private void getOldDeviceId() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getOldDeviceId()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setResult(PlatformSystem.getDeviceId());
    }

    private void getNewDeviceId() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getNewDeviceId()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The new id comes from AiolosAnalytics.getAndroidId on the App instance. The getAndroidId
        // and getOldDeviceId routes read PlatformSystem instead, so these are separate sources.
        setResult(AiolosAnalytics.get().getAndroidId(App.get()));
    }

    /**
     * 获取渠道
     */
    private void getChannel() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getChannel()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Returns ChannelUtil's modification channel. This is a different source from
        // App.get().channel, which getPrivacyProtocolInfo reports.
        setResult(ChannelUtil.getModificationChannel());
    }

    /**
     * 获取框架码
     */
    private void getFrameworkCode() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getFrameworkCode()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Returns the static ExtendC.frameworkVersion as it stands at call time.
        setResult(ExtendC.frameworkVersion);
    }

    /**
     * 获取keyName对应的metaData
     */
    private void getMetaData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getMetaData()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String keyName = getStringParame("key");

        // A missing or empty key gets the parameter-error result before any metadata lookup.
        if (TextUtils.isEmpty(keyName)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        String parmType = getStringParame("parmType", "string").toLowerCase(Locale.ENGLISH);

        // Each type reads App.get().METADATA with a zero-like default (false, 0.0, 0, 0L or ""). A
        // missing key therefore looks the same as a stored default value.
        switch (parmType) {
            case "boolean":
                setResult(App.get().METADATA.getBoolean(keyName, false));
                break;
            case "double":
                setResult(App.get().METADATA.getDouble(keyName, 0.0));
                break;
            case "int":
                setResult(App.get().METADATA.getInt(keyName, 0));
                break;
            case "long":
                setResult(App.get().METADATA.getLong(keyName, 0L));
                break;
            case "string":
                setResult(App.get().METADATA.getString(keyName, ""));
                break;
            // An unsupported parmType, for example "float", leaves the request without any result
            // from this method.
            default:
                break;
        }

    }

    /**
     * 获取补丁包路径
     */
    private void getGamePatchPath() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getGamePatchPath()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // version defaults to "" and is used only when App.get().u3d is false.
        String version = getStringParame("version", "");
        // When u3d is true, no version bookkeeping happens and the method goes straight to the
        // patch path.
        if (!App.get().u3d) {
            // In this branch an empty version returns "" at once, and neither SpUtil nor HotFixPao
            // is touched.
            if (TextUtils.isEmpty(version)) {
                setResult("");
                return;
            }
            // The hot-fix info request starts only when no game2dversion has been stored yet.
            // Example: a first call with "1.0" stores it and starts the request. A later call with
            // "1.1" only overwrites the stored value with "1.1" and starts nothing.
            if (TextUtils.isEmpty(SpUtil.getString("game2dversion", ""))) {
                SpUtil.putString("game2dversion", version);
                HotFixPao.startRequestServiceHotFixInfo();
            } else {
                SpUtil.putString("game2dversion", version);
            }
        }
        // Read after the version is stored, both for u3d apps and for non-u3d calls that supplied
        // a version.
        setResult(HotFixPao.getGamePatchPath());
    }

    /**
     * 获取SD卡路径
     */
    private void getSDCardPath() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getSDCardPath()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setResult(PlatformSystem.getSDCardPath());
    }

    /**
     * 获取SD卡可用大小
     */
    private void getSDCardAvailaleSize() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getSDCardAvailaleSize()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setResult(PlatformSystem.getSDAvailableSize());
    }

    /**
     * 获取SD卡总容量
     */
    private void getSDTotalSize() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getSDTotalSize()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setResult(PlatformSystem.getSDTotalSize());
    }

    /**
     * 是否平板
     */
    private void isTablet() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "isTablet()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setResult(PlatformSystem.isTablet());
    }

    /**
     * 获取国家
     */
    private void getCountry() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getCountry()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setResult(PlatformSystem.getCountry());
    }

    /**
     * 获取设备型号
     */
    private void getDeviceModel() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getDeviceModel()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setResult(PlatformSystem.getDeviceModel());
    }

    /**
     * 获取运营商
     */
    private void getCarrier() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getCarrier()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setResult(PlatformSystem.getCarrier());
    }

    /**
     * 获取设备语言
     */
    private void getLanguage() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getLanguage()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setResult(PlatformSystem.getLanguage());
    }

    /**
     * 获取包名
     */
    private void getPackageName() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getPackageName()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setResult(PlatformSystem.getPackageName());
    }

    /**
     * 获取版本名
     */
    private void getVersionName() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getVersionName()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setResult(PlatformSystem.getVersionName());
    }

    /**
     * 获取模式  debug or release
     */
    private void getDebug() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getDebug()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setResult(PlatformSystem.getDebug());
    }

    /**
     * 获取平台GUID
     */
    private void getGUID() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getGUID()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setResult(PlatformSystem.getGUID());
    }

    /**
     * 获取是否为海外版
     */
    private void isInternationalApp() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "isInternationalApp()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setResult(ApkUtil.isInternationalApp());
    }

    /**
     * 获取基础URL
     */
    private void getBaseUrl() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getBaseUrl()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // type picks the base URL. "2" gives the package-data URL, "1" the account URL and "5" the
        // account-sync URL. Any other value, including the default "0" or an unexpected "3", falls
        // through to the common base URL.
        String type = getStringParame("type", "0");

        if ("2".equals(type)) {
            setResult(PackageDataApiManager.getInstance().getBaseUrl());
        } else if ("1".equals(type)) {
            setResult(BBNetWorkHelper.getAccountBaseUrl());
        } else if ("5".equals(type)) {
            setResult(ApiManager.getAccountSyncBaseUrl());
        } else {
            setResult(BBNetWorkHelper.getCommonBaseUrl());
        }
    }

    /**
     * 是否域名为非线上的域名
     */
    private void isNetworkDebug() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "isNetworkDebug()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setResult(NetworkManager.getInstance().isDebug());
    }

    /**
     * POST请求网络
     */
    private void postRequest() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "postRequest()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // url is the only required parameter. headers, post_params and the two callback values are
        // passed through even when absent or empty.
        String url = getStringParame("url");

        if (TextUtils.isEmpty(url)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        String headerParams = getStringParame("headers");
        String postParams = getStringParame("post_params");
        String callbackMethod = getStringParame("callback_method");
        String callbackKey = getStringParame("callback_key");

        // The response is delivered through the observer, which carries the platform and both
        // callback values. The route result below is success once HttpUtil.postRequest returns,
        // whatever the HTTP outcome turns out to be.
        HttpUtil.postRequest(url,
                headerParams,
                postParams,
                createBBPlatformRequestObserver(callbackMethod, callbackKey));

        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * GET请求网络
     */
    private void getRequest() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getRequest()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String url = getStringParame("url");
        if (TextUtils.isEmpty(url)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        String getParams = getStringParame("get_params");
        String headerParams = getStringParame("headers");
        String callbackMethod = getStringParame("callback_method");
        String callbackKey = getStringParame("callback_key");

        // queryMap stays null when get_params is empty or cannot be read as a string-to-string
        // map. The request is still sent, and HttpUtil.getRequest then receives null.
        Map<String, String> queryMap = null;
        if (!TextUtils.isEmpty(getParams)) {
            try {
                // The anonymous TypeToken subclass keeps the generic Map<String, String> type at
                // runtime so JsonUtil can deserialize into it. A plain Map.class would lose the
                // type arguments.
                Type mapType = new TypeToken<Map<String, String>>() {
                }.getType();
                queryMap = (Map<String, String>) JsonUtil.fromJson(getParams, mapType);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        HttpUtil.getRequest(url, queryMap,
                headerParams,
                createBBPlatformRequestObserver(callbackMethod, callbackKey));

        // Success here only means the GET was issued. The actual response reaches the caller later
        // through the observer's callback.
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 文件上传
     */
    private void uploadFile() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "uploadFile()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Checks run in this order, and the first failure ends the call: url, then file_path, then
        // file existence, then the write-storage permission. Only the last three carry a specific
        // error message.
        String url = getStringParame("url");
        if (TextUtils.isEmpty(url)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        String filePath = getStringParame("file_path");
        if (TextUtils.isEmpty(filePath)) {
            setResult(BBRouteConstant.getRequestParamError("file_path为空"));
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            setResult(BBRouteConstant.getRequestParamError("文件不存在"));
            return;
        }
        // The permission name comes from StringUtil.getPermission rather than being passed as
        // given, as it is in hasPermission.
        if (!PermissionUtil.hasPermission(StringUtil.getPermission("WRITE_EXTERNAL_STORAGE"))) {
            setResult(BBRouteConstant.getRequestParamError("无SD卡存储权限"));
            return;
        }
        // The headers key here is header_params, unlike the headers key read by postRequest and
        // getRequest.
        String mediaType = getStringParame("media_type");
        String headerParams = getStringParame("header_params");
        String postParams = getStringParame("post_params");

        // post_params should be JSON object text. If parsing throws JSONException, an empty object
        // is used and the upload carries only the file.
        JSONObject postObj;
        try {
            postObj = new JSONObject(postParams);
        } catch (JSONException e) {
            e.printStackTrace();
            postObj = new JSONObject();
        }
        try {
            // The File object itself is stored under "file", so a "file" entry in post_params is
            // replaced. If put throws, the object goes to HttpUtil without the file.
            postObj.put("file", file);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String callbackMethod = getStringParame("callback_method");
        String callbackKey = getStringParame("callback_key");

        HttpUtil.uploadFile(url,
                headerParams,
                postObj,
                mediaType,
                createBBPlatformRequestObserver(callbackMethod, callbackKey));

        // As with the other network routes, success is reported after the upload is issued. The
        // outcome arrives through the observer.
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 设置KeyChain
     */
    private void setKeyChain() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "setKeyChain()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String key = getStringParame("key", "");
        String value = getStringParame("value", "");

        // Both key and value must be non-empty, so this route cannot store an empty value. Entries
        // are removed through deleteKeyChain instead.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        PlatformSystem.setKeyChain(key, value);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取keyChain
     */
    private void getKeyChain() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getKeyChain()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String key = getStringParame("key", "");

        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // The result is whatever PlatformSystem.getKeyChain returns for the key. This route adds
        // no default of its own.
        setResult(PlatformSystem.getKeyChain(key));
    }

    /**
     * 删除keyChain
     */
    private void deleteKeyChain() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "deleteKeyChain()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String key = getStringParame("key", "");

        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Success is set once PlatformSystem.deleteKeyChain returns, with no check here that the
        // key existed.
        PlatformSystem.deleteKeyChain(key);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取 AiolosService 的初始化数据
     */
    private void getAiolosServiceCache() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getAiolosServiceCache()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Returns AiolosAnalytics' initial data as given, without any parsing or checks in this
        // class.
        setResult(AiolosAnalytics.get().getDevInitData());
    }

    /**
     * 获取Scheme中跟在?后面的参数，读取后清空
     */
    private void getSchemeUrlParams() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getSchemeUrlParams()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String key = "SCHEME_URL_PARAMS";
        // Read-then-clear: the stored value is returned once and the key is reset to "". A second
        // call returns "" until new scheme params are stored.
        String schemeParams = SpUtil.getString(key, "");
        SpUtil.putString(key, "");
        setResult(schemeParams);
    }

    /**
     * 防录屏设置
     */
    private void setPreventRecordingScreen() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "setPreventRecordingScreen()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Both recording-screen routes report success as soon as the UIUtil call returns.
        UIUtil.setPreventRecordingScreen();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 取消防录屏设置
     */
    private void clearPreventRecordingScreen() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "clearPreventRecordingScreen()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        UIUtil.clearPreventRecordingScreen();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 创建网络请求回调管理类
     */
    private BBPlatformRequestObserver createBBPlatformRequestObserver(String callbackMethod, String callbackKey) {
        // Unlike the void handlers, this check returns the redirect's result cast to
        // BBPlatformRequestObserver, so a redirect must produce that type.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callbackMethod, callbackKey}, this, changeQuickRedirect, false, "createBBPlatformRequestObserver(String,String)", new Class[]{String.class, String.class}, BBPlatformRequestObserver.class);
        if (proxyResult.isSupported) {
            return (BBPlatformRequestObserver) proxyResult.result;
        }
        // A fresh observer is built per request. Concurrent requests therefore keep their own
        // callback_method and callback_key and share no observer state.
        BBPlatformRequestObserver bbPlatformRequestObserver = new BBPlatformRequestObserver();
        bbPlatformRequestObserver.setPlatform(getPlatform());
        bbPlatformRequestObserver.setCallbackMethod(callbackMethod);
        bbPlatformRequestObserver.setCallbackKey(callbackKey);
        return bbPlatformRequestObserver;
    }

    private void getPrivacyProtocolInfo() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getPrivacyProtocolInfo()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject jsObject = new JSONObject();
        String appName = UIUtil.getString("app_name");
        // All puts share one try block. A JSONException from any put skips the fields after it,
        // but the partly filled object is still returned as a string.
        try {
            jsObject.put("appName", appName);
            jsObject.put("channel", App.get().channel);
            jsObject.put("appId", App.getAppInfo().getPackName());
            jsObject.put("company", App.getAppInfo().getCertType());
            jsObject.put("sign", App.getAppInfo().getCompanySign());
            jsObject.put("appSdK", WebAgreementManager.getPlugins());
            jsObject.put("permissions", WebAgreementManager.getPermission());
            // When isScreenVertical is false, the two PhoneConf values swap places. With getWidth
            // 1080 and getHeight 2340, the result carries width "2340" and height "1080".
            // Concatenation turns both numbers into strings.
            if (App.get().isScreenVertical) {
                jsObject.put("width", "" + App.getPhoneConf().getWidth());
                jsObject.put("height", "" + App.getPhoneConf().getHeight());
            } else {
                jsObject.put("width", "" + App.getPhoneConf().getHeight());
                jsObject.put("height", "" + App.getPhoneConf().getWidth());
            }
            // isModal is always the string "1" in this payload.
            jsObject.put("isModal", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setResult(jsObject.toString());
    }

    private void jumpToApplicationSettingPage() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "jumpToApplicationSettingPage()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The settings intent is started from App.get(), not from an Activity. Success is set once
        // startActivity returns.
        App.get().startActivity(IntentActionUtil.getAppSettingIntent());
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * Public, unlike most handlers. The permissionName is handed to PermissionUtil exactly as
     * sent, with no StringUtil.getPermission lookup, so callers must pass the full name
     * PermissionUtil expects.
     */
    public void hasPermission() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "hasPermission()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String permissionName = getStringParame("permissionName");
        if (TextUtils.isEmpty(permissionName)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        setResult(PermissionUtil.hasPermission(permissionName));
    }

    public void requestPermissions() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "requestPermissions()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Below API level 23, Android grants permissions at install time, so success is returned
        // without requesting anything.
        if (Build.VERSION.SDK_INT < 23) {
            setResult(BBRouteConstant.getRequestSuccess());
            return;
        }
        String strPermissionArr = getStringParame("permissions");
        String[] permissionArr = null;
        if (!TextUtils.isEmpty(strPermissionArr)) {
            try {
                Type type = new TypeToken<String[]>() {
                }.getType();
                // permissions must be a JSON array of strings, for example
                // ["android.permission.CAMERA"]. A JsonSyntaxException is printed and treated the
                // same as an absent list.
                permissionArr = new Gson().fromJson(strPermissionArr, type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        // With no usable list, the first-run permissions are requested on mainActivity. Otherwise
        // the given list goes to the current activity with request code 7007. In both cases
        // success is set right after the request starts, whatever the user later grants.
        if (permissionArr == null || permissionArr.length == 0) {
            RequestPermissionManager.requestFirstPermissions(App.get().mainActivity);
        } else {
            RequestPermissionManager.requestPermissionsByTip(App.get().getCurAct(), permissionArr, 7007);
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }


    private void jumpToPermissionPage() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "jumpToPermissionPage()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Success is reported once PermissionUtil.jumpToPermissionPage returns.
        PermissionUtil.jumpToPermissionPage();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 设置SharedPreferences
     */
    private void setSharedPreferences() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "setSharedPreferences()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String key = getStringParame("key", "");
        String value = getStringParame("value", "");

        // Only key must be non-empty. An empty value is stored as "", which getSharedPreferences
        // cannot tell apart from a key that was never set, because both yield "".
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        SpUtil.putString(key, value);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取SharedPreferences
     */
    private void getSharedPreferences() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getSharedPreferences()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String key = getStringParame("key", "");

        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // A missing key yields "", the same as a stored empty string.
        setResult(SpUtil.getString(key, ""));
    }

    /**
     * 移除SharedPreferences
     */
    private void removeSharedPreferences() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "removeSharedPreferences()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String key = getStringParame("key", "");

        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Removing a key that was never set still reports success.
        SpUtil.remove(key);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 按parmType类型读取SharedPreferences中key对应的值
     */
    private void getStringForKey() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getStringForKey()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String key = getStringParame("key", "");
        String value = getStringParame("parmType", "string");

        // The key check runs before parmType is lower-cased with Locale.ENGLISH, for the same
        // locale reason as in getMetaData.
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        value = value.toLowerCase(Locale.ENGLISH);
        switch (value) {
            case "boolean":
                setResult(SpUtil.getBoolean(key, false));
                break;
            case "int":
                setResult(SpUtil.getInt(key, 0));
                break;
            case "long":
                setResult(SpUtil.getLong(key, 0));
                break;
            // There is no double read. A stored float is widened to double, so a value saved as
            // 0.1f comes back as about 0.10000000149.
            case "double":
                setResult((double) SpUtil.getFloat(key, 0));
                break;
            case "string":
                setResult(SpUtil.getString(key, ""));
                break;
            // An unsupported parmType sets no result, as in getMetaData.
            default:
                break;
        }
    }

    /**
     * exitGameForSuperApp
     */
    private void exitGameForSuperApp() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "exitGameForSuperApp()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Success is set after ShutdownPao.exitGameForSuperApp returns.
        ShutdownPao.exitGameForSuperApp();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void setAKeyChain() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "setAKeyChain()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike setKeyChain, only key is checked. value is read without a default and passed to
        // platformPutExtra as is, even when empty or absent.
        String key = getStringParame("key");
        String value = getStringParame("value");

        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Entries are stored under the table's platform, so the same key under another platform is
        // a separate entry.
        KeyChainProxy.get().platformPutExtra(key, value, getPlatform());
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void getAKeyChain() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getAKeyChain()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String key = getStringParame("key");

        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // A key not stored for this platform yields the "" default passed to platformGetExtra.
        setResult(KeyChainProxy.get().platformGetExtra(key, "", getPlatform()));
    }

    private void removeAKeyChainKey() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "removeAKeyChainKey()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String key = getStringParame("key");

        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Removal is scoped to getPlatform(), and success is set whether or not the key was
        // present.
        KeyChainProxy.get().platformRemoveKey(key, getPlatform());
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void getAllAKeyChain() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getAllAKeyChain()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // getAllData takes no platform argument. Unlike the other three AKeyChain routes, the
        // result is not scoped by getPlatform().
        setResult(KeyChainProxy.get().getAllData());
    }
}
