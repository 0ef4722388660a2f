/*
 * Routes app logging to the LogUtil proxy, mostly with nothing logged unless BBHelper.isDebug() is
 * true. The plain level methods (d, e, i, v, w) forward either the message alone or a tag and
 * message. Helpers such as homeLog, startupFlow and webView fix a tag and pass through d(tag,
 * msg). The ad helpers join at adLog, which sends the message to LogUtil.ad() with the given tags.
 * Game helpers use LogUtil.game() or LogUtil.json(). Because every check calls isShowLog,
 * switching debug mode at runtime takes effect on the next call.
 */
package com.jalnoren.utils;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class BBLogUtil {
    public static boolean isAutoDebug() {
        return BBHelper.isAutoDebugMode();
    }
    public static boolean isDebug(){
        BBHelper.isDebugMode();
        return BBHelper.isDebug();
    }

    /**
     * Gate used by every logging method except spAd(String); it reads BBHelper.isDebug() on each
     * call, so nothing is cached.
     */
    public static boolean isShowLog() {
        return BBHelper.isDebug();
    }

    public static void ad(String msg) {
        adLog(msg, "AD", "AD_TAG");
    }

    /**
     * Overload resolution picks baAd(String, String...), so the argument becomes the message and
     * the tag list is a single empty string; inAd and rvAd below do the same.
     */
    public static void baAd(String tag) {
        baAd(tag, "");
    }

    public static void inAd(String tag) {
        inAd(tag, "");
    }

    public static void rvAd(String type) {
        rvAd(type, "");
    }

    /**
     * Unlike the other ad helpers, this goes straight to LogUtil.ad_Splash() with no isShowLog
     * check.
     */
    public static void spAd(String type) {
        LogUtil.ad_Splash().log(type);
    }
    public static void startupFlow(String msg){
        BBLogUtil.d("startup_flow",msg);
    }

    public static void ad(String msg, String... tag) {
        adLog(msg, "AD", tag);
    }

    public static void umeng(String msg,String... tag) {
    }
    public static void aiolos(String msg,String... tag) {
    }

    public static void baAd(String msg, String... tag) {
        adLog(msg, "Banner", tag);
    }

    public static void inAd(String msg, String... tag) {
        adLog(msg, "Interstitial", tag);
    }

    public static void rvAd(String msg, String... tag) {
        adLog(msg, "RewardedVideo", tag);
    }

    public static void spAd(String msg, String... tag) {
        adLog(msg, "Splash", tag);
    }

    /**
     * The type argument is not passed on; only msg and the tag varargs reach LogUtil.ad().
     */
    private static void adLog(String msg, String type, String... tag) {
        if (!isShowLog()) return;
        LogUtil.ad().addTags(tag).log(msg);
    }

    public static void d(String msg) {
        if (!isShowLog()) return;
        LogUtil.d(msg);
    }
    public static void homeLog(String msg) {
        BBLogUtil.d("home_log_tag",msg);
    }

    /**
     * Logs the current call stack as lines of "at <class> <method>" under the given tag, or
     * "StackTraceTAG" when the tag is null or empty.
     */
    public static void showStackTraceLog(String tag) {
        if (!isShowLog()) return;
        // Frame 0 is this method, because the Throwable is created here, so the loop starts at 1.
        // Called from Bar.foo, the first line reads "at Bar foo".
        StackTraceElement[] stacks = new Throwable().getStackTrace();
        StringBuffer stackBuf = new StringBuffer("\n");
        for (int i = 1, count = stacks.length - 1; i <= count; i++) {
            stackBuf.append("at ");
            stackBuf.append(stacks[i].getClassName());
            stackBuf.append(" ");
            stackBuf.append(stacks[i].getMethodName());
            stackBuf.append("\n");
        }
        d(TextUtils.isEmpty(tag) ? "StackTraceTAG" : tag, stackBuf.toString());
    }

    public static void e(String msg) {
        if (!isShowLog()) return;
        LogUtil.e(msg);
    }

    public static void e(Throwable e) {
        if (!isShowLog()) return;
        LogUtil.e(e);
    }

    public static void i(String msg) {
        if (!isShowLog()) return;
        LogUtil.i(msg);
    }

    public static void v(String msg) {
        if (!isShowLog()) return;
        LogUtil.v(msg);
    }

    public static void w(String msg) {
        if (!isShowLog()) return;
        LogUtil.w(msg);
    }

    public static void d(String tag, String msg) {
        if (!isShowLog()) return;
        LogUtil.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (!isShowLog()) return;
        LogUtil.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (!isShowLog()) return;
        LogUtil.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (!isShowLog()) return;
        LogUtil.v(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (!isShowLog()) return;
        LogUtil.w(tag, msg);
    }

    public static void gameLog(String msg, String game,String tag) {
        if (!isShowLog()) return;
        LogUtil.game().addTags(tag).log(game, msg);
    }

    public static void gameCallBack(String name, String key, String func) {
        if (!isShowLog()) return;
        // LinkedHashMap keeps insertion order, so the JSON always lists name, key, callback in
        // that order.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("name", name);
        map.put("key", key);
        map.put("callback", func);
        LogUtil.json("GameCallback_TAG", map);
    }
    public static void webView(String msg){
        BBLogUtil.d("webView_tag",msg);
    }
}
