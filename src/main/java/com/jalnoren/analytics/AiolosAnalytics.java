/*
 * Most calls forward to AiolosAnalysisManager, some after reshaping their arguments into one event
 * argument. Script and engine errors are instead posted straight to the error report address as
 * JSON, tagged with the engine path last set through cppCrashPath. An A/B request is sent in the
 * background; when a usable answer arrives, only its "data" object is stored in the Aiolos
 * preferences under "abtest_" plus key and variable. The getters and isABTestNeedReport read only
 * that stored text, so they give "" or false until a request has completed. A failed or unusable
 * answer leaves any earlier stored result in place.
 */
package com.jalnoren.analytics;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.net.HttpManager;
import com.jalnoren.aiolos.pojo.AiolosErrorData;
import com.jalnoren.aiolos.util.ApiUrls;
import com.jalnoren.aiolos.util.DeviceIdUtils;
import com.jalnoren.aiolos.util.SharedPrefs;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.network.ServerSetting;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The Aiolos SDK front the game routes and plugins call: events and tracks (sent through
 * AiolosAnalysisManager), user tags, login, script and engine errors (sent as error reports with the
 * last engine screen), device ids, and A/B tests. An A/B test is asked of the stats server
 * (requestABTest*); its answer JSON ({"status", "value", ...}) is kept per test key and variable and read
 * back with getABTestResult*; "1" means the result still has to be reported.
 */
public class AiolosAnalytics {
    private static final AiolosAnalytics INSTANCE = new AiolosAnalytics();
    private static final String AB_PREFIX = "abtest_";
    /**
     * Written by cppCrashPath and read by reportError, possibly on different threads, hence
     * volatile; until it is set, reports carry "[]".
     */
    private volatile String crashPath = "";

    public static AiolosAnalytics get() {
        return INSTANCE;
    }

    /**
     * Only the base library's app context; if that is null, SharedPrefs falls back to Aiolos' own.
     */
    private static Context context() {
        return BBHelper.getAppContext();
    }

    public void recordEvent(String eventId) {
        AiolosAnalysisManager.getInstance().recordEvent(eventId);
    }

    public void recordEvent(String eventId, String value) {
        AiolosAnalysisManager.getInstance().recordEvent(eventId, value);
    }

    public void recordEvent(String eventId, String arg1, String arg2) {
        AiolosAnalysisManager.getInstance().recordEvent(eventId, arg1, arg2);
    }

    public void startEvent(String eventId) {
        AiolosAnalysisManager.getInstance().startEvent(eventId);
    }

    public void startEvent(String eventId, String arg1) {
        // Two calls: first an instant event carrying the argument, then the timed start of the
        // same id with no argument.
        AiolosAnalysisManager.getInstance().recordEvent(eventId, arg1);
        AiolosAnalysisManager.getInstance().startEvent(eventId);
    }

    public void startEvent(String eventId, String arg1, String arg2) {
        AiolosAnalysisManager.getInstance().recordEvent(eventId, arg1, arg2);
        AiolosAnalysisManager.getInstance().startEvent(eventId);
    }

    public void endEvent(String eventId) {
        AiolosAnalysisManager.getInstance().endEvent(eventId);
    }

    /** A track event with its values as one JSON argument. */
    public void startTrack(String trackId, Map<String, String> values) {
        // Gson turns the map into one JSON argument, e.g. {"lv":"3"}; a null map becomes the text
        // "null".
        AiolosAnalysisManager.getInstance().recordEvent(trackId, new Gson().toJson(values));
    }

    public void startTrack(String trackId, String arg, Map<String, String> values) {
        AiolosAnalysisManager.getInstance().recordEvent(trackId, arg, new Gson().toJson(values));
    }

    public void startTrackMap(String trackId, String json) {
        // The caller's text is passed as it is, with no check that it is JSON.
        AiolosAnalysisManager.getInstance().recordEvent(trackId, json);
    }

    public void startTrackMap(String trackId, String arg, String json) {
        AiolosAnalysisManager.getInstance().recordEvent(trackId, arg, json);
    }

    public void viewActivating(String screenName) {
        AiolosAnalysisManager.getInstance().viewActivating(screenName);
    }

    public void viewActivating(String screenName, String spriteName) {
        // Screen and sprite are joined with "/", e.g. "Main" and "Shop" give "Main/Shop".
        AiolosAnalysisManager.getInstance().viewActivating(screenName + "/" + spriteName);
    }

    public void setTag(String key, String value) {
        AiolosAnalysisManager.getInstance().setCS(key, value);
    }

    /** Keeps the account and membership as custom values and records the login. */
    public void loginAction(String accountId, String signature, int vipType, long vipStartTime, long vipEndTime) {
        AiolosAnalysisManager.getInstance().setCS("uid", accountId);
        AiolosAnalysisManager.getInstance().setCS("vip", String.valueOf(vipType));
        // The event value packs the membership as type:start-end, e.g. type 2 from 100 to 200
        // gives "2:100-200".
        AiolosAnalysisManager.getInstance().recordEvent("login", accountId, vipType + ":" + vipStartTime + "-" + vipEndTime);
    }

    public void cppCrashPath(String screenName) {
        // String.valueOf makes a null screen "null" rather than throwing.
        crashPath = String.valueOf(screenName);
    }

    public void cppCrashPath(String screenName, String spriteName) {
        crashPath = screenName + "/" + spriteName;
    }

    public void caughtLuaError(String error) {
        reportError("lua", error);
    }

    public void caughtU3dError(String error) {
        reportError("u3d", error);
    }

    private void reportError(String kind, String error) {
        AiolosErrorData data = new AiolosErrorData();
        // For example, kind "lua", path "Main/Shop" and error "bad arg" give "lua [Main/Shop] bad
        // arg".
        data.errorMsg = kind + " [" + crashPath + "] " + error;
        data.deviceId = AiolosConfig.deviceId;
        data.appVersion = AiolosConfig.appVersion;
        // Device clock in milliseconds, not the server time in seconds that TimeUtil2 gives.
        data.time = System.currentTimeMillis();
        // Sent once with no retry: a network failure is dropped and the answer's content is never
        // read.
        HttpManager.getInstance().post(ApiUrls.getReportUrl(), new Gson().toJson(data), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response releases its connection back to OkHttp.
                response.close();
            }
        });
    }

    public String getAndroidId(Context context) {
        return DeviceIdUtils.getAndroidId(context);
    }

    public String getAiolosImei() {
        // Always "", whatever the permission state.
        return "";
    }

    public String getAiolosMac() {
        return DeviceIdUtils.getMac(context());
    }

    public String getOaid() {
        return AiolosConfig.oaid;
    }

    public String getDevInitData() {
        return AiolosAnalysisManager.getInstance().getDeviceInitInfo();
    }

    // ---- A/B tests ----

    private static String abKey(String testKey, String testVar) {
        // For example, testKey "home" and testVar "btn" give the preference key "abtest_home_btn".
        return AB_PREFIX + testKey + "_" + testVar;
    }

    public void requestABTest(String testKey, String testVar) {
        requestABTestNew(testKey, testVar);
    }

    /** Asks the stats server for this device's group of the test; the answer is kept when it comes. */
    public void requestABTestNew(final String testKey, final String testVar) {
        JsonObject body = new JsonObject();
        body.addProperty("testKey", testKey);
        body.addProperty("testVar", testVar);
        // The id in AiolosConfig at the moment of the call is sent; a null id goes out as JSON
        // null.
        body.addProperty("deviceId", AiolosConfig.deviceId);
        HttpManager.getInstance().post(ServerSetting.baseUrl() + "Aiolos/ABTest", body.toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-2xx status or a missing body keeps whatever answer was stored before.
                    if (!response.isSuccessful() || response.body() == null) {
                        return;
                    }
                    // string() reads the whole body and may be called only once per response.
                    JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    // Only the "data" object is stored, as JSON text; a missing or non-object
                    // "data" stores nothing.
                    if (answer.has("data") && answer.get("data").isJsonObject()) {
                        SharedPrefs.putString(context(), abKey(testKey, testVar), answer.get("data").toString());
                    }
                } catch (RuntimeException ignored) {
                    // not the expected answer: nothing kept
                } finally {
                    // The finally block closes the response on every path, the early return and
                    // exceptions included.
                    response.close();
                }
            }
        });
    }

    public String getABTestResult(String testKey, String testVar) {
        return getABTestResultNew(testKey, testVar);
    }

    /** The kept answer JSON, "" before one came. */
    public String getABTestResultNew(String testKey, String testVar) {
        // A plain preferences read, so it never sends a request.
        return SharedPrefs.getString(context(), abKey(testKey, testVar), "");
    }

    public boolean isABTestNeedReport(String testKey, String testVar) {
        String json = getABTestResultNew(testKey, testVar);
        if (json.isEmpty()) {
            // No stored answer means there is nothing to report.
            return false;
        }
        Map<String, Object> map = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
        // status must have the text "1": Gson reads a JSON number 1 as the Double 1.0, whose text
        // "1.0" does not match, so only a string status "1" gives true.
        return map != null && "1".equals(String.valueOf(map.get("status")));
    }
}
