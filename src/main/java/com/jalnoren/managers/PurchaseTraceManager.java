/*
 * Builds PurchaseTraceData from route arguments and keeps the most recent one used for an activity
 * web page in a static field.
 */
package com.jalnoren.managers;

import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.analysis.PurchaseTraceData;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 购买路径统计：由游戏/网页路由参数生成 PurchaseTraceData；打开活动网页时缓存其统计数据，供网页取标签信息
 */
public class PurchaseTraceManager {
    /** 活动网页地址中活动 id 的参数名 */
    public static final String KEY_ACTIVITY_ID = "activityId";

    /**
     * 最近打开的活动网页的统计数据
     */
    public static PurchaseTraceData webCachePurchaseTraceData;

    /**
     * @param platform 调用方平台（路由的 platform），记在 extra 的 "platform" 下
     * @param extra    附加数据，JSON 对象文本；不是 JSON 时忽略
     */
    public static PurchaseTraceData handleRouteData(String platform, String name, String source, String from, String extra) {
        Map<String, String> info = new HashMap<>();
        if (!TextUtils.isEmpty(extra)) {
            try {
                // An extra that is not JSON throws here, before any put, so info ends up holding
                // only platform.
                JSONObject json = new JSONObject(extra);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optString turns each value into text; for example {"id":1} becomes "id" ->
                    // "1".
                    info.put(key, json.optString(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(platform)) {
            // Put after the extra keys, so it replaces any "platform" from extra: extra
            // {"platform":"x"} with platform "web" gives "web".
            info.put("platform", platform);
        }
        // The constructor receives from before source, which is the reverse of this method's
        // parameter order.
        return new PurchaseTraceData(name, from, source, info);
    }

    /**
     * 打开活动网页：记下活动 id 并缓存统计数据
     */
    public static void handleUrl(PurchaseTraceData traceData, String url) {
        if (traceData == null) {
            return;
        }
        String activityId = getActivityId(url);
        // An empty id leaves whatever activity traceData already had.
        if (!TextUtils.isEmpty(activityId)) {
            traceData.setActivity(activityId);
        }
        webCachePurchaseTraceData = traceData;
    }

    /**
     * 网页地址里的活动 id（参数 activityId）；没有时为 ""
     */
    public static String getActivityId(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            // getQueryParameter throws for non-hierarchical URIs such as "mailto:a", and the catch
            // turns that into "".
            String id = Uri.parse(url).getQueryParameter(KEY_ACTIVITY_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
