package com.ralbetec.jalnoren.membercenter.core.manager;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.membercenter.analysis.PurchaseTraceData;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseRouter {

    private static final String logTag = PurchaseTraceData.TAG;

    /**
     * Rewrites only the two jalnoren routes below. Any other URL, or a null traceData, comes back
     * unchanged.
     */
    public static String redirectRoute(PurchaseTraceData traceData, String url) {
        if(traceData == null) {
            return url;
        }

        if (isMemberCenterRoute(url)) {
            LogUtil.e(logTag, "开始转换跳转会员中心路由");
            return appendRouteParams(traceData, url);
        }
        else if(isOpenWebViewRoute(url)){
            LogUtil.e(logTag, "开始转换跳转网络路由");
           return handleRoute(traceData, url);
        }
        else {
            LogUtil.e(logTag, "处理路由结束,不是调整会员中心路由");
            return url;
        }
    }

    /**
     * Returns null for empty input, null when the query has no activityID key (the match is
     * case-sensitive), and an empty string when parsing throws anything other than the handled
     * URISyntaxException.
     */
    public static String getActivityId(String url) {
        LogUtil.e(logTag, "开始处理链接");
        if (TextUtils.isEmpty(url)) {
            LogUtil.e(logTag, "参数异常");
            return null;
        }
        String activityId;
        try {
            Map<String, String> params;
            try {
                // The whole URL is decoded first so that an encoded nested link still parses. If
                // the decoded text is no longer a valid URI, the raw string is parsed instead.
                params = parseQuery(URLDecoder.decode(url, "UTF-8"));
            } catch (URISyntaxException e) {
                params = parseQuery(url);
            }
            activityId = params.get("activityID");
        } catch (Exception e) {
            e.printStackTrace();
            activityId = "";
        }
        return activityId;
    }

    /**
     * True only for an openWebView route whose url parameter holds a non-empty activityID.
     */
    public static boolean isRouteResolvable(String url) {
        if (isOpenWebViewRoute(url)) {
            RouteUrl routeUrl = new RouteUrl(url);
            String oldUrl = String.valueOf(routeUrl.get("url", null));
            if (TextUtils.isEmpty(oldUrl)) {
                return false;
            }

            String activityId = getActivityId(oldUrl);
            return !TextUtils.isEmpty(activityId);
        }
        return false;
    }

    public static String getRouteUrl(String url) {
        RouteUrl oldRouteUrl = new RouteUrl(url);
        // Gives an empty string when the route has no url parameter, because the default is an
        // empty string.
        String targetUrl = String.valueOf(oldRouteUrl.get("url", ""));
        if (TextUtils.isEmpty(targetUrl)) {
            LogUtil.e(logTag, "处理路由结束,路由参数url配置异常");
            targetUrl = "";
        }
        return targetUrl;
    }

    public static boolean isOpenWebViewRoute(String url) {
        if(TextUtils.isEmpty(url)) {
            return false;
        }

        return url.startsWith("jalnoren://util/openWebView");
    }

    public static boolean isMemberCenterRoute(String url) {
        if(TextUtils.isEmpty(url)) {
            return false;
        }

        return url.startsWith("jalnoren://account/toMemberCenter");
    }

    /**
     * The returned route is rebuilt from the parameters unchanged. The real effect is the activity
     * id written into traceData, and a route without a url parameter is returned as given.
     */
    private static String handleRoute(PurchaseTraceData traceData, String url){
        final RouteUrl routeUrl = new RouteUrl(url);
        String targetUrl = String.valueOf(routeUrl.get("url", ""));
        if (TextUtils.isEmpty(targetUrl)) {
            LogUtil.e(logTag, "处理路由结束,路由参数url配置异常");
            return url;
        }

        bindActivity(traceData,targetUrl);
        LogUtil.e(logTag, "处理路由结束,转换成功");
        return routeUrl.toUrl();
    }

    private static String appendRouteParams(PurchaseTraceData traceData, String url){
        final RouteUrl routeUrl = new RouteUrl(url);
        // Existing non-empty source and name values are kept; only missing or empty ones are
        // filled from traceData.
        if(TextUtils.isEmpty(String.valueOf(routeUrl.get("source","")))){
            routeUrl.put("source", traceData.getFrom());
        }
        if(TextUtils.isEmpty(String.valueOf(routeUrl.get("name","")))){
            routeUrl.put("name", traceData.getName());
        }

        String tag = traceData.getTag();
        if(!TextUtils.isEmpty(tag)){
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("tag", tag);
                // extra is stored as a JSON string, so toUrl escapes it. For tag t1, extra becomes
                // the text {"tag":"t1"}, which replaces any earlier extra.
                routeUrl.put("extra",jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        LogUtil.e(logTag, "处理路由结束,转换成功");
        return routeUrl.toUrl();
    }

    /**
     * Leaves the trace data untouched when no activityID is found, so an earlier activity stays in
     * place.
     */
    public static void bindActivity(PurchaseTraceData traceData,String url){
        LogUtil.e(logTag, "开始处理链接");
        if (TextUtils.isEmpty(url) || traceData == null) {
            LogUtil.e(logTag, "参数异常");
            return;
        }

        String activityId = getActivityId(url);
        if (!TextUtils.isEmpty(activityId)) {
            traceData.setActivity(activityId);
        }
    }

    /**
     * Duplicate keys keep the last value. A pair without '=' is skipped.
     */
    public static Map<String, String> parseQuery(String urlStr) throws URISyntaxException {
        // Values are kept exactly as they appear in the query and are not URL-decoded. "a=" maps a
        // to an empty string.
        Map<String, String> parameterValueMap = new HashMap<String, String>();
        URI u = new URI(urlStr);
        String query = u.getQuery();
        String fragment = u.getFragment();
        // hash-routed pages carry their query inside the fragment
        if (fragment != null) {
            if (fragment.contains("?")) {
                query = fragment.split("\\?")[1];
            }
        }
        if (query != null) {
            String[] parameters = query.split("&");
            for (String parameter : parameters) {
                int equal = parameter.indexOf("=");
                if (equal < 0) continue;
                parameterValueMap.put(parameter.substring(0, equal),
                        parameter.substring(equal + 1));
            }
        }
        return parameterValueMap;
    }

    public static class RouteUrl {
        private final String rawUrl;
        private String module;
        private String action;
        private JSONObject params;

        public RouteUrl(String url) {
            rawUrl = url;

            // On these early returns params stays null, so get gives the default, put does nothing
            // and toUrl returns rawUrl.
            if (TextUtils.isEmpty(url)) return;
            if (!url.startsWith("jalnoren://")) return;

            url = url.replaceFirst("jalnoren://", "");
            // Only the first '?' separates the path, so a literal '?' inside the JSON is kept.
            String[] temps = url.split("[?]", 2);
            if (temps.length == 0) return;
            String path = temps[0];

            parsePath(path);

            if (temps.length > 1 && !TextUtils.isEmpty(action)) {
                String jsonStr = temps[1];
                parseParams(jsonStr);
            }

            if (params == null) {
                params = new JSONObject();
            }
        }

        private void parsePath(String path) {
            if (TextUtils.isEmpty(path)) {
                return;
            }

            String[] subTemps = path.split("/");
            // Paths with fewer or more segments, such as a/b/c, leave module and action null.
            if (subTemps.length != 2) return;
            module = subTemps[0].trim();
            action = subTemps[1].trim();
        }

        private void parseParams(String json) {
            if (!TextUtils.isEmpty(json)) {

                try {
                    // A query that does not start with '{' is taken to be URL-encoded JSON. If
                    // parsing fails, params is left unset and the constructor replaces it with an
                    // empty object.
                    if (!json.startsWith("{")) {
                        json = URLDecoder.decode(json, "UTF-8");
                    }
                    params = new JSONObject(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public Object get(String key, Object defaultValue) {
            if (params == null) return defaultValue;
            try {
                // JSONObject.get throws when the key is absent, which is how a missing key falls
                // back to defaultValue.
                return params.get(key);
            } catch (JSONException e) {
                e.printStackTrace();
                return defaultValue;
            }
        }

        public void put(String key, Object value) {
            if (params == null) return;
            try {
                params.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public String toUrl() {
            // An unparsed route is handed back as given, so any put calls on it are lost.
            if (module == null || action == null) {
                return rawUrl;
            }
            StringBuilder sb = new StringBuilder("jalnoren://");
            sb.append(module);
            sb.append("/");
            sb.append(action);
            if (params != null && params.length() != 0) {
                sb.append("?");
                // Parameters are written as raw JSON even when the input was URL-encoded.
                sb.append(params.toString());
            }
            return sb.toString();
        }
    }
}
