/*
 * Routes analytics requests, by interface name, to reporting calls on the AiolosAnalytics,
 * UmengAnalytics, SentryPao and SharjahManager wrappers and the AnalysisManager helpers, or to
 * Aiolos lookups whose value becomes the route result. startMatchInterface lets the base class see
 * the request first, then switches on request.interfaceName and calls one private handler.
 * Handlers read arguments through the inherited getStringParame, getIntegerParame, getLongParame,
 * getArrayParame and getParameSrcString accessors, mostly check them with TextUtils.isEmpty, and
 * finish by calling setResult. A failed check sets getRequestParamError and returns before any
 * reporting call; otherwise the handler reports and sets getRequestSuccess, or sets the looked-up
 * value for the A/B test and device id routes. Handlers with several optional arguments pick an
 * overload by how many leading arguments are non-empty.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.plugins.pao.SentryPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.BBLogUtil;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.analysis.proxy.UmengAnalysisManager;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.baseservice.bean.SharjahDataBean;
import com.ralbetec.jalnoren.baseservice.impl.SharjahManager;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 路由表：埋点统计
 */
public class AnalysisRouteTable extends BBRouteTable {

    //友盟
    private static final int PLATFORM_TYPE_UMENG = 1;
    //GIO
    private static final int PLATFORM_TYPE_GIO = 4;
    //Bugly
    private static final int PLATFORM_TYPE_BUGLY = 5;
    //SENTRY
    private static final int PLATFORM_TYPE_SENTRY = 6;
    //Aiolos
    private static final int PLATFORM_TYPE_AIOLOS = 7;

    /**
     * The table name is only handed to the base class; this class keeps no state of its own, so
     * one instance can serve any number of requests.
     */
    public AnalysisRouteTable(String tableName) {
        super(tableName);
    }

    /**
     * Entry point for a routed call. The interface name selects exactly one handler, and a name
     * with no case here makes this class add nothing beyond what the base class did.
     */
    @Override
    public void startMatchInterface(BBRouteRequest request) {
        // The base call runs before the switch, so whatever it prepares from the request is in
        // place before a handler reads its parameters or sets a result.
        super.startMatchInterface(request);
        // Matching is by exact, case-sensitive string, so the caller's interface names must equal
        // these case labels character for character; for example "ugStartLevel" and "uGameLevel"
        // are separate routes with different prefixes.
        switch (request.interfaceName) {
            case "viewActivating":
                viewActivating();
                break;
            case "loginAction":
                loginAction();
                break;
            case "aiolosSetTag":
                aiolosSetTag();
                break;
            case "aiolosStartTrackMap":
                aiolosStartTrackMap();
                break;
            case "aiolosStartEvent":
                aiolosStartEvent();
                break;
            case "aiolosRecordEvent":
                aiolosRecordEvent();
                break;
            case "aiolosCalculateEvent":
                aiolosCalculateEvent();
                break;
            case "aiolosEndEvent":
                aiolosEndEvent();
                break;
            case "allPlatformRecordEvent":
                allPlatformRecordEvent();
                break;
            case "caughtLuaError":
                caughtLuaError();
                break;
            case "caughtu3dError":
                caughtu3dError();
                break;
            case "cppCrashPath":
                cppCrashPath();
                break;
            case "requestAbTest":
                requestAbTest();
                break;
            case "requestAbTestNew":
                requestAbTestNew();
                break;
            case "getAbTestType":
                getAbTestType();
                break;
            case "getAbTestTypeNew":
                getAbTestTypeNew();
                break;
            case "isAbTestNeedReportNew":
                isAbTestNeedReportNew();
                break;
            case "uGameUse":
                uGameUse();
                break;
            case "uGamePay":
                uGamePay();
                break;
            case "uGameLevel":
                uGameLevel();
                break;
            case "ugStartLevel":
                ugStartLevel();
                break;
            case "ugFinishLevel":
                ugFinishLevel();
                break;
            case "uGameBuy":
                uGameBuy();
                break;
            case "uGameBonus":
                uGameBonus();
                break;
            case "sendEventUMengWithAge":
                sendEventUMengWithAge();
                break;
            case "umengBeginPage":
                umengBeginPage();
                break;
            case "umengEndPage":
                umengEndPage();
                break;
            case "umengEventValue":
                umengEventValue();
                break;
            case "umengEventValueWithAge":
                umengEventValueWithAge();
                break;
            case "umengEventValueWithMap":
                umengEventValueWithMap();
                break;
            case "umengEventValueWithJson":
                umengEventValueWithJson();
                break;
            case "umengOnEventBegin":
                umengOnEventBegin();
                break;
            case "umengOnEventEnd":
                umengOnEventEnd();
                break;
            case "umengSendEvent":
                umengSendEvent();
                break;
            case "umengSendEventWithMap":
                umengSendEventWithMap();
                break;
            case "sharjah":
                sharjah();
                break;
            case "sharjahRecordEvent":
                sharjahRecordEvent();
                break;
            case "getAiolosImei":
                getAiolosImei();
                break;
            case "getAiolosOaid":
                getAiolosOaid();
                break;
            case "getAiolosMac":
                getAiolosMac();
                break;
        }
    }

    /**
     * [埋点] loginAction
     */
    private void loginAction() {
        // accountid is the one string checked for emptiness; loginSignature and the VIP fields are
        // read without a check and passed on as they come.
        String accountid = getStringParame("accountid");
        if (TextUtils.isEmpty(accountid)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        String loginSignature = getStringParame("loginSignature");
        // vipType and the two VIP times are read without a second argument, so their values for a
        // missing key depend entirely on the base class accessors.
        int vipType = getIntegerParame("vipType");
        long vipStartTime = getLongParame("vipStartTime");
        long vipEndTime = getLongParame("vipEndTime");
        // The platform list is required to have at least one entry; an empty list is rejected as a
        // parameter error before any login is reported.
        List<Integer> platFormList = getArrayParame("platform");
        if (platFormList.isEmpty()) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Every entry in the list, whatever its value, reaches the default branch and reports the
        // login to Aiolos once, so a list such as [1, 4] produces two identical login calls and
        // two log lines.
        for (Integer platform : platFormList) {
            BBLogUtil.e("" + platform);
            switch (platform) {
                default:
                    AiolosAnalytics.get().loginAction(accountid, loginSignature, vipType, vipStartTime, vipEndTime);
                    break;
            }
        }
        // Success is set once, after the loop, regardless of how many entries were reported.
        setResult(BBRouteConstant.getRequestSuccess());
    }


    /**
     * [埋点] 计数事件
     */
    private void aiolosCalculateEvent() {
        // The three name parts are read with an empty second argument; TextUtils.isEmpty treats
        // null and empty the same, so an absent part and an empty part select the same branch.
        String var1 = getStringParame("var1", "");
        String var2 = getStringParame("var2", "");
        String var3 = getStringParame("var3", "");
        // count is read with 0 as its second argument and passed through unchanged on every
        // branch.
        int count = getIntegerParame("count", 0);
        //这里需要根据变量的情况判断
        if (!TextUtils.isEmpty(var1) && !TextUtils.isEmpty(var2) && !TextUtils.isEmpty(var3)) {
            // Branches go from most to fewest parts, and a later part is only used when every
            // earlier one is present. For example var1="a", var2="", var3="c" skips the first two
            // tests and calls calculateEvent("a", count), silently dropping "c".
            AiolosAnalysisManager.getInstance().calculateEvent(var1, var2, var3, count);
            setResult(BBRouteConstant.getRequestSuccess());
        } else if (!TextUtils.isEmpty(var1) && !TextUtils.isEmpty(var2)) {
            AiolosAnalysisManager.getInstance().calculateEvent(var1, var2, count);
            setResult(BBRouteConstant.getRequestSuccess());
        } else if (!TextUtils.isEmpty(var1)) {
            AiolosAnalysisManager.getInstance().calculateEvent(var1, count);
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            // Only an empty var1 leads here, since any non-empty var1 matches the last else-if.
            setResult(BBRouteConstant.getRequestParamError());
        }
    }

    /**
     * [埋点] 结束事件
     */
    private void aiolosEndEvent() {
        String var1 = getStringParame("var1", "");
        // var1 is the only argument; an empty value is rejected before AiolosAnalytics is touched.
        if (TextUtils.isEmpty(var1)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        AiolosAnalytics.get().endEvent(var1);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * [埋点] 记录事件
     */
    private void aiolosRecordEvent() {
        String var1 = getStringParame("var1", "");
        String var2 = getStringParame("var2", "");
        String var3 = getStringParame("var3", "");
        //这里需要根据变量的情况判断
        if (!TextUtils.isEmpty(var1) && !TextUtils.isEmpty(var2) && !TextUtils.isEmpty(var3)) {
            AiolosAnalysisManager.getInstance().recordEvent(var1, var2, var3);
            setResult(BBRouteConstant.getRequestSuccess());
        } else if (!TextUtils.isEmpty(var1) && !TextUtils.isEmpty(var2)) {
            AiolosAnalysisManager.getInstance().recordEvent(var1, var2);
            setResult(BBRouteConstant.getRequestSuccess());
        } else if (!TextUtils.isEmpty(var1)) {
            // Unlike the start and end routes, recording goes through the AiolosAnalysisManager
            // singleton rather than AiolosAnalytics.get().
            AiolosAnalysisManager.getInstance().recordEvent(var1);
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            setResult(BBRouteConstant.getRequestParamError());
        }
    }

    /**
     * [埋点] 设置标签
     */
    private void aiolosSetTag() {
        String key = getStringParame("key", "");
        String value = getStringParame("value", "");
        // Both key and value must be non-empty; a tag is never set with a blank half.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        AiolosAnalytics.get().setTag(key, value);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * [埋点] 开始事件
     */
    private void aiolosStartEvent() {
        String var1 = getStringParame("var1", "");
        String var2 = getStringParame("var2", "");
        String var3 = getStringParame("var3", "");
        //这里需要根据变量的情况判断
        if (!TextUtils.isEmpty(var1) && !TextUtils.isEmpty(var2) && !TextUtils.isEmpty(var3)) {
            AiolosAnalytics.get().startEvent(var1, var2, var3);
            setResult(BBRouteConstant.getRequestSuccess());
        } else if (!TextUtils.isEmpty(var1) && !TextUtils.isEmpty(var2)) {
            AiolosAnalytics.get().startEvent(var1, var2);
            setResult(BBRouteConstant.getRequestSuccess());
        } else if (!TextUtils.isEmpty(var1)) {
            AiolosAnalytics.get().startEvent(var1);
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            setResult(BBRouteConstant.getRequestParamError());
        }
    }

    /**
     * [埋点] 开始带 json 参数的事件
     */
    private void aiolosStartTrackMap() {
        // These three reads pass no second argument, unlike the neighbouring handlers;
        // TextUtils.isEmpty still covers a null or empty result.
        String var1 = getStringParame("var1");
        String var2 = getStringParame("var2");
        String json = getStringParame("json");
        //这里需要根据变量的情况判断
        if (TextUtils.isEmpty(var1) || TextUtils.isEmpty(json)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // With var1="open" and json="{...}" and no var2, the two-argument overload is called;
        // adding var2="home" switches to the three-argument one with var2 in the middle.
        if (TextUtils.isEmpty(var2)) {
            AiolosAnalytics.get().startTrackMap(var1, json);
        } else {
            AiolosAnalytics.get().startTrackMap(var1, var2, json);
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * [埋点] 所有三方平台事件统计
     */
    private void allPlatformRecordEvent() {
        // var1 is checked before var2 and var3 are read, so a request without it returns a
        // parameter error without reading anything else.
        String var1 = getStringParame("var1", "");
        if (TextUtils.isEmpty(var1)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        String var2 = getStringParame("var2", "");
        String var3 = getStringParame("var3", "");
        //这里需要根据变量的情况判断
        if (!TextUtils.isEmpty(var3) && !TextUtils.isEmpty(var2)) {
            // AnalysisManager.recordEvent is a static call, in contrast to the getInstance() and
            // get() singletons used elsewhere in this class.
            AnalysisManager.recordEvent(var1, var2, var3);
            setResult(BBRouteConstant.getRequestSuccess());
        } else if (TextUtils.isEmpty(var3) && !TextUtils.isEmpty(var2)) {
            AnalysisManager.recordEvent(var1, var2);
            setResult(BBRouteConstant.getRequestSuccess());
        } else if (TextUtils.isEmpty(var3) && TextUtils.isEmpty(var2)) {
            AnalysisManager.recordEvent(var1);
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            setResult(BBRouteConstant.getRequestParamError());
        }
    }

    /**
     * [埋点] lua 错误捕获
     */
    private void caughtLuaError() {
        // The error text is required; an empty value reports nothing to either Aiolos or
        // SentryPao.
        String error = getStringParame("error", "");
        if (TextUtils.isEmpty(error)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // A caught Lua error is reported three times in a fixed order: as an error to Aiolos, as
        // an Aiolos event, then to SentryPao; success is set only after all three calls return.
        AiolosAnalytics.get().caughtLuaError(error);
        // The event id is the same literal used by caughtu3dError; the second argument, "lua" here
        // and "u3d" there, is what tells the two sources apart in the event stream.
        AiolosAnalytics.get().recordEvent("e52c02c2-72f4-46dc-b697-1fa72cbd3445", "lua");
        //SENTRY
        SentryPao.Companion.caughtLuaError(error);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * [埋点] u3d 错误捕获
     */
    private void caughtu3dError() {
        String error = getStringParame("error", "");
        if (TextUtils.isEmpty(error)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Same three-step reporting as caughtLuaError, calling the U3d variants of the Aiolos and
        // SentryPao methods instead.
        AiolosAnalytics.get().caughtU3dError(error);
        AiolosAnalytics.get().recordEvent("e52c02c2-72f4-46dc-b697-1fa72cbd3445", "u3d");
        //SENTRY
        SentryPao.Companion.caughtU3dError(error);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * [埋点] cpp 崩溃路径统计
     */
    private void cppCrashPath() {
        String screenName = getStringParame("screenName", "");
        String spriteName = getStringParame("spriteName", "");
        //这里需要根据变量的情况判断
        if (!TextUtils.isEmpty(screenName) && !TextUtils.isEmpty(spriteName)) {
            AiolosAnalytics.get().cppCrashPath(screenName, spriteName);
            setResult(BBRouteConstant.getRequestSuccess());
        } else if (!TextUtils.isEmpty(screenName)) {
            AiolosAnalytics.get().cppCrashPath(screenName);
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            setResult(BBRouteConstant.getRequestParamError());
        }
    }

    /**
     * [埋点] ab test 旧的
     */
    private void requestAbTest() {
        String testKey = getStringParame("testKey", "");
        String testVar = getStringParame("testVar", "");
        // Both testKey and testVar must be non-empty. This route only issues the request and sets
        // success; the assigned variant is read later through getAbTestType.
        if (TextUtils.isEmpty(testKey) || TextUtils.isEmpty(testVar)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        AiolosAnalytics.get().requestABTest(testKey, testVar);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * [埋点] ab test 新的
     */
    private void requestAbTestNew() {
        String testKey = getStringParame("testKey", "");
        String testVar = getStringParame("testVar", "");
        if (TextUtils.isEmpty(testKey) || TextUtils.isEmpty(testVar)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Same checks as requestAbTest but calls requestABTestNew; its results are read through
        // getAbTestTypeNew and isAbTestNeedReportNew.
        AiolosAnalytics.get().requestABTestNew(testKey, testVar);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * [埋点] ab test 旧的
     */
    private void getAbTestType() {
        String testKey = getStringParame("testKey", "");
        String testVar = getStringParame("testVar", "");
        if (TextUtils.isEmpty(testKey) || TextUtils.isEmpty(testVar)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Whatever getABTestResult returns is set as the route result unchanged, so the caller
        // receives the variant value itself rather than a success code.
        setResult(AiolosAnalytics.get().getABTestResult(testKey, testVar));
    }

    /**
     * [埋点] ab test 新的
     */
    private void getAbTestTypeNew() {
        String testKey = getStringParame("testKey", "");
        String testVar = getStringParame("testVar", "");
        if (TextUtils.isEmpty(testKey) || TextUtils.isEmpty(testVar)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Counterpart to getAbTestType for the request made by requestAbTestNew; the returned
        // value is likewise set as the result without checking or converting it.
        setResult(AiolosAnalytics.get().getABTestResultNew(testKey, testVar));
    }

    /**
     * [埋点] ab test 是否需要上报
     */
    private void isAbTestNeedReportNew() {
        String testKey = getStringParame("testKey", "");
        String testVar = getStringParame("testVar", "");
        if (TextUtils.isEmpty(testKey) || TextUtils.isEmpty(testVar)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // The boolean answer becomes the route result directly, so the caller gets true or false
        // on success and the parameter-error result only when a key or variable is empty.
        boolean abTestResult = AiolosAnalytics.get().isABTestNeedReport(testKey, testVar);
        setResult(abTestResult);
    }

    /**
     * [埋点] U+ 使用道具
     */
    private void uGameUse() {
        // The raw parameter source string is checked and forwarded whole; its fields are left for
        // UmengAnalytics.uGameUse to interpret, so nothing is parsed or validated here beyond
        // emptiness.
        String src = getParameSrcString();
        if (TextUtils.isEmpty(src)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        UmengAnalytics.get().uGameUse(src);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * [埋点] U+ 支付
     */
    private void uGamePay() {
        String src = getParameSrcString();
        if (TextUtils.isEmpty(src)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Same pattern as uGameUse: a non-empty raw source string is forwarded whole to the pay
        // report.
        UmengAnalytics.get().uGamePay(src);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * [埋点] U+ 关卡统计
     */
    private void uGameLevel() {
        String src = getParameSrcString();
        if (TextUtils.isEmpty(src)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Same pattern as uGameUse, forwarding the raw source string to the level report.
        UmengAnalytics.get().uGameLevel(src);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * [埋点] U+ 关卡开始
     */
    private void ugStartLevel() {
        // level is read without a second argument; a null or empty value is rejected by
        // TextUtils.isEmpty.
        String level = getStringParame("level");
        if (TextUtils.isEmpty(level)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Level start and finish go through the UmengAnalysisManager singleton, unlike the other
        // U+ routes, which call UmengAnalytics.get().
        UmengAnalysisManager.getInstance().ugStartLevel(level);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * [埋点] U+ 关卡结束
     */
    private void ugFinishLevel() {
        String level = getStringParame("level");
        if (TextUtils.isEmpty(level)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // A level finish is reported with the same level string the caller passed to ugStartLevel;
        // the pairing is kept by the caller, not here.
        UmengAnalysisManager.getInstance().ugFinishLevel(level);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * [埋点] U+ 购买道具
     */
    private void uGameBuy() {
        String src = getParameSrcString();
        if (TextUtils.isEmpty(src)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Same pattern as uGameUse, forwarding the raw source string to the buy report.
        UmengAnalytics.get().uGameBuy(src);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * [埋点] U+ 奖励
     */
    private void uGameBonus() {
        String src = getParameSrcString();
        if (TextUtils.isEmpty(src)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Same pattern as uGameUse, forwarding the raw source string to the bonus report.
        UmengAnalytics.get().uGameBonus(src);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * [埋点] U+ 带 age 的事件统计
     */
    private void sendEventUMengWithAge() {
        String eventName = getStringParame("eventName");
        String eventDescription = getStringParame("eventDescription");
        // Only eventName is required; eventDescription is passed on even when it is null or empty.
        if (TextUtils.isEmpty(eventName)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        UmengAnalytics.get().sendEventWithAge(eventName, eventDescription);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * [埋点] U+ 页面统计Begin
     */
    private void umengBeginPage() {
        String pageName = getStringParame("pageName", "");
        if (TextUtils.isEmpty(pageName)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // beginPage and umengEndPage take the same pageName, so the caller should pass an
        // identical string to both for the two reports to pair up.
        UmengAnalytics.get().beginPage(pageName);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * [埋点] U+ 页面统计End
     */
    private void umengEndPage() {
        String pageName = getStringParame("pageName", "");
        if (TextUtils.isEmpty(pageName)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        UmengAnalytics.get().endPage(pageName);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * [埋点] U+ 事件数值统计
     */
    private void umengEventValue() {
        String id = getStringParame("id", "");
        if (TextUtils.isEmpty(id)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // du is read only after id passes the check and uses 0 as its second argument, so a
        // request with an id but no du reports the event with whatever the accessor yields for 0.
        int du = getIntegerParame("du", 0);
        UmengAnalytics.get().sendEventValue(id, du);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * [埋点] U+ 带 age 的事件数值统计
     */
    private void umengEventValueWithAge() {
        String id = getStringParame("id", "");
        String value = getStringParame("value", "");
        // id and value are both required; du is read afterwards, with 0 as its second argument.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(value)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        int du = getIntegerParame("du", 0);
        UmengAnalytics.get().sendEventValueWithAge(id, value, du);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * [埋点] U+ 事件统计 直接传json
     */
    private void umengEventValueWithJson() {
        String id = getStringParame("id", "");
        String json = getStringParame("json", "");
        // The JSON string is checked only for emptiness and passed on unparsed; onEventObject
        // receives it as text.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(json)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        UmengAnalytics.get().onEventObject(id, json);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * [埋点] U+ 带 key-value 的事件数值统计
     */
    private void umengEventValueWithMap() {
        String id = getStringParame("id", "");
        String key = getStringParame("key", "");
        String value = getStringParame("value", "");
        // All three strings are required; du is optional and read with 0 as its second argument,
        // as in umengEventValue.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        int du = getIntegerParame("du", 0);
        UmengAnalytics.get().sendEventValueWithMap(id, key, value, du);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * [埋点] U+ 事件开始
     */
    private void umengOnEventBegin() {
        String eventName = getStringParame("eventName", "");
        String key = getStringParame("key", "");
        String value = getStringParame("value", "");
        // eventName, key and value are all required. This begin call passes no context, unlike
        // umengOnEventEnd.
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        UmengAnalytics.get().onEventBegin(eventName, key, value);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * [埋点] U+ 事件结束
     */
    private void umengOnEventEnd() {
        String eventName = getStringParame("eventName", "");
        String key = getStringParame("key", "");
        String value = getStringParame("value", "");
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // The end call also needs an application context, which is taken from App.get(); the other
        // three arguments should match the ones given to umengOnEventBegin.
        UmengAnalytics.get().onEventEnd(App.get(), eventName, key, value);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * [埋点] U+ 事件统计
     */
    private void umengSendEvent() {
        String eventName = getStringParame("eventName", "");
        String desc = getStringParame("desc", "");
        if (TextUtils.isEmpty(eventName)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // desc is optional; an empty desc selects the one-argument sendEvent, otherwise the
        // two-argument form carries it.
        if (TextUtils.isEmpty(desc)) {
            UmengAnalytics.get().sendEvent(eventName);
        } else {
            UmengAnalytics.get().sendEvent(eventName, desc);
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * [埋点] U+ 带 key-value 参数的事件统计
     */
    private void umengSendEventWithMap() {
        String eventName = getStringParame("eventName", "");
        String key = getStringParame("key", "");
        String value = getStringParame("value", "");
        // Same required-field rule as umengOnEventBegin; the key and value are sent as a single
        // pair with the event.
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        UmengAnalytics.get().sendEventWithMap(eventName, key, value);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * [埋点] Sharjah
     */
    private void sharjah() {
        // Only eventName is checked; customMap is parsed without any emptiness check.
        String eventName = getStringParame("eventName");
        if (TextUtils.isEmpty(eventName)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        String customMapJson = getStringParame("customMap");
        // The anonymous TypeToken subclass keeps the Map<String, String> type argument at runtime,
        // which Gson needs to build a typed map instead of a raw one.
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        // JsonUtil.fromJson turns the customMap text into the map; the result goes into the bean
        // as returned, even if it is null.
        Map<String, String> customMap = JsonUtil.fromJson(customMapJson, type);
        SharjahDataBean dataBean = new SharjahDataBean();
        dataBean.setEventName(eventName);
        dataBean.setCustomMap(customMap);
        // This route sets only the event name and custom map on the bean, leaving its other fields
        // unset before recording.
        SharjahManager.getInstance().recordEvent(dataBean);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * [埋点] Sharjah
     */
    private void sharjahRecordEvent() {
        // None of these values is checked one by one; they are all gathered first so the bean can
        // judge them together.
        String eventName = getStringParame("eventName");
        String sectionCode = getStringParame("sectionCode");
        String pageCode = getStringParame("pageCode");
        String areaCode = getStringParame("areaCode");
        long createTime = getLongParame("createTime");
        long playTime = getLongParame("playTime");
        String customMapJson = getStringParame("customMap");
        String source = getStringParame("source");
        // Same Gson TypeToken pattern as sharjah, giving fromJson the Map<String, String> type.
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        Map<String, String> customMap = JsonUtil.fromJson(customMapJson, type);
        SharjahDataBean dataBean = new SharjahDataBean();
        dataBean.setEventName(eventName);
        dataBean.setAreaCode(areaCode);
        dataBean.setPageCode(pageCode);
        dataBean.setSectionCode(sectionCode);
        dataBean.setSourceData(source);
        dataBean.setCreateTime(createTime);
        dataBean.setPlayTime(playTime);
        dataBean.setCustomMap(customMap);
        // Validation happens only after every setter has run, so isErrorParam sees the complete
        // bean; if it reports an error, nothing is recorded and the parameter-error result is set.
        if (dataBean.isErrorParam()) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        SharjahManager.getInstance().recordEvent(dataBean);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * [埋点] 获取 imei
     */
    private void getAiolosImei() {
        // Takes no parameters and has no error path: whatever string AiolosAnalytics returns,
        // including null, becomes the result.
        String imei = AiolosAnalytics.get().getAiolosImei();
        setResult(imei);
    }

    /**
     * [埋点] 获取 Oaid
     */
    private void getAiolosOaid() {
        // Same pass-through as getAiolosImei, returning the Oaid string as the result.
        String oaid = AiolosAnalytics.get().getOaid();
        setResult(oaid);
    }

    /**
     * [埋点] 获取 Mac
     */
    private void getAiolosMac() {
        // Same pass-through as getAiolosImei, returning the Mac string as the result.
        String mac = AiolosAnalytics.get().getAiolosMac();
        setResult(mac);
    }

    /**
     * [埋点] 视图激活统计
     */
    private void viewActivating() {
        String screenName = getStringParame("screenName", "");
        String spriteName = getStringParame("spriteName", "");
        // Same rule as cppCrashPath: screenName is required and spriteName optional. For example
        // screenName="home", spriteName="" calls viewActivating("home"), while spriteName alone is
        // rejected.
        if (!TextUtils.isEmpty(screenName) && !TextUtils.isEmpty(spriteName)) {
            AiolosAnalytics.get().viewActivating(screenName, spriteName);
            setResult(BBRouteConstant.getRequestSuccess());
        } else if (!TextUtils.isEmpty(screenName)) {
            AiolosAnalytics.get().viewActivating(screenName);
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            setResult(BBRouteConstant.getRequestParamError());
        }
    }

}
