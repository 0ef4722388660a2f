/*
 * Dispatches push-related route requests to handlers that open web pages, external apps, the
 * browser or member-center screens, or hand a push URI on to the platform protocol handler. Each
 * call carries an interface name; the matching private handler reads its parameters through the
 * inherited getters, performs one action and records an outcome with setResult. Most handlers
 * check only that a required URL is non-empty, and they report success once the action has been
 * started.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.analysis.PurchaseTraceData;
import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.base.webview.PushWebViewActivity;
import com.jalnoren.bbmodule.system.analysis.GameBusAnalysis;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.managers.PurchaseTraceManager;
import com.jalnoren.plugins.pao.MemberCenterPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.SpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：推送跳转表
 */
public class PushRouteTable extends BBRouteTable {
    public PushRouteTable(String module) {
        super(module);
    }

    @Override
    public void startMatchInterface(BBRouteRequest bbRouteRequest) {
        // The base handling runs before the switch, so the parameter getters used by the handlers
        // read this request.
        super.startMatchInterface(bbRouteRequest);
        // An interface name with no case here matches no handler, so this method sets no result
        // for it.
        switch (bbRouteRequest.interfaceName) {
            case "openPush":
                openPush();
                break;
            case "toMemberCenter":
                toMemberCenter();
                break;
            case "toConvertCode":
                toConvertCode();
                break;
            case "openApp":
                openApp();
                break;
            case "openGame":
                openGame();
                break;
            case "openBrowser":
                openBrowser();
                break;
            case "openActivity":
                openActivity();
                break;
            case "openWebView":
                openWebView();
                break;
        }
    }

    private void openActivity() {
        // Always answers with a parameter error and opens nothing, whatever parameters are sent.
        setResult(BBRouteConstant.getRequestParamError("9.68.70移除"));
    }

    private void openWebView() {
        // The URL is read with getUrlParam, unlike the other handlers, which use getStringParame;
        // an empty URL is rejected before anything opens.
        String url = getUrlParam("url");
        String external = getStringParame("external");

        if (TextUtils.isEmpty(url)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        // Only the exact string "1" sends the URL to the external browser; any other value,
        // including absent, opens the in-app web view with the landscape and addHeader flags.
        if (TextUtils.equals("1", external)) {
            ApkUtil.openBrowser(url, 0);
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            PushWebViewActivity.toActivity(url, getBooleanParame("landscape"), getBooleanParame("addHeader"));
            setResult(BBRouteConstant.getRequestSuccess());
        }
    }

    private void openApp() {
        // Only the URL is required; key and name may be empty and are copied into the bean as they
        // are.
        String appKey = getStringParame("key");
        String appName = getStringParame("name");
        String url = getStringParame("url");
        if (TextUtils.isEmpty(url)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        OpenAppBean openAppBean = new OpenAppBean();
        openAppBean.appKey = appKey;
        openAppBean.appName = appName;
        openAppBean.url = url;
        // The fixed type "6" and ad type "selfad" tag this launch as coming from a push rather
        // than an ad slot.
        openAppBean.type = "6";
        openAppBean.adType = "selfad";
        // The analysis list is built from the bean, so every bean field must be set before this
        // call.
        openAppBean.analysisBeanList = GameBusAnalysis.getPushAnalysisList(openAppBean);
        String clickType = BusinessAdUtil.getClickOperation(openAppBean.appKey);
        // The tracking payload has a single entry, the app key mapped to its click operation; a
        // missing key goes into the HashMap as a null key.
        Map<String, String> map = new HashMap<>();
        map.put(openAppBean.appKey, clickType);
        AiolosAnalytics.get().startTrack("ZMT010", map);
        MarketUtil.openRecommendApp(openAppBean);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void openPush() {
        String id = getStringParame("id");
        String pushName = getStringParame("type");
        String uri = getStringParame("uri");

        // Records the push channel name and id before any routing, so the event is logged even
        // when nothing is opened.
        AiolosAnalytics.get().recordEvent("b99f7371-8ffd-4908-b30c-1cdab041e40c", pushName, id);
        // Success is set before the URI is examined, so the caller sees success even when the URI
        // is empty or ignored.
        setResult(BBRouteConstant.getRequestSuccess());
        switch (pushName) {
            case "getui":
                BBLogUtil.d("getui: " + uri);
                if (TextUtils.isEmpty(uri)) {
                    return;
                }
                BBLogUtil.d("uri：" + uri);
                // A URI containing this home scheme is not passed on; any other non-empty URI from
                // the "getui" channel goes to openProtocol.
                if (uri.contains("jalnoren://push/openHome")) {
                    return;
                }
                PlatformSystem.openProtocol(uri);
                break;
        }
    }

    private void openGame() {
        String url = getStringParame("url");
        BBLogUtil.d("url：" + url);
        // The URL is stored without validation under SCHEME_URL_PARAMS for later reading, and
        // nothing is launched here.
        SpUtil.putString("SCHEME_URL_PARAMS", url);

        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void openBrowser() {
        String url = getStringParame("url");
        if (TextUtils.isEmpty(url)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        try {
            App.get().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void openHome() {
        final Intent intent = App.get().getBaseContext().getPackageManager().getLaunchIntentForPackage(App.get().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        App.get().startActivity(intent);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 跳转会员中心
     */
    private void toMemberCenter() {
        // The local names are crossed over: "source" becomes from, "from" becomes cornerKey,
        // "extra" becomes entrance and "name" becomes the push name passed to the trace.
        String from = getStringParame("source");
        String cornerKey = getStringParame("from");
        String entrance = getStringParame("extra");
        String push_name = getStringParame("name");
        PurchaseTraceData purchaseTraceData = PurchaseTraceManager.handleRouteData(getPlatform(), push_name, from, cornerKey, entrance);
        // Platforms "3" and "4" use the overload that takes an empty string and the push name; any
        // other platform passes "MEMBER_CENTER_CALLBACK" and no push name.
        if (TextUtils.equals("4", bbRouteRequest.platform) || TextUtils.equals("3", bbRouteRequest.platform)) {
            MemberCenterPao.toMemberCenter(App.get().getCurAct(), "", push_name, purchaseTraceData, true);
        } else {
            MemberCenterPao.toMemberCenter(App.get().getCurAct(), "MEMBER_CENTER_CALLBACK", purchaseTraceData, true);
        }

        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void toConvertCode() {
        String from = getStringParame("from");
        String extra = getStringParame("extra");
        String source = getStringParame("source");

        // Only from and extra are passed on; success is set as soon as the call returns.
        MemberCenterPao.toConvertCode(from, extra, true);

        setResult(BBRouteConstant.getRequestSuccess());
    }
}
