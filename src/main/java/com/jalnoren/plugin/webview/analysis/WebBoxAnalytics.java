/*
 * Static helpers that turn an OpenAppBean into analytics events, a track call or a list of
 * AnalysisBean records. recordOpenAppEvent, recordAppKeyEvent and trackAppKey do nothing on
 * international builds, and the first two also skip beans with an empty describe or appKey.
 * applyGoogleUtm changes the bean in place. buildAnalysisBeans builds a fixed set of eight status
 * records, using normalizeDescribe for the appId records.
 */
package com.jalnoren.plugin.webview.analysis;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.utils.ApkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebBoxAnalytics {

    public static void recordOpenAppEvent(OpenAppBean openAppBean, String trackName) {
        if (ApkUtil.isInternationalApp()) {
            return;
        }

        // A null bean, empty describe or empty appKey records nothing.
        if (openAppBean == null || TextUtils.isEmpty(openAppBean.describe)  || TextUtils.isEmpty(openAppBean.appKey)) {
            return;
        }
        // Sends the bean's web box description together with the caller's track name.
        AiolosAnalytics.get().recordEvent(
                AnalysisEvents.EventIds.EVENT_ID_WEB_BOX,
                openAppBean.getWebBoxDescribe(),
                trackName
        );
    }

    public static void applyGoogleUtm(OpenAppBean openAppBean) {
        // Only the exact describe values banner and 产品图标 set googleUTM; any other value leaves it
        // unchanged. The bean must not be null.
        if (TextUtils.equals("banner", openAppBean.describe)) {
            openAppBean.googleUTM = "网页盒子_Banner";
        } else if (TextUtils.equals("产品图标", openAppBean.describe)) {
            openAppBean.googleUTM = "网页盒子_图标";
        }
    }

    public static void recordAppKeyEvent(OpenAppBean openAppBean) {
        if (ApkUtil.isInternationalApp()) {
            return;
        }

        if (openAppBean == null || TextUtils.isEmpty(openAppBean.describe) || TextUtils.isEmpty(openAppBean.appKey)) {
            return;
        }
        AiolosAnalytics.get().recordEvent(
                AnalysisEvents.EventIds.EVENT_ID_APP_KEY,
                openAppBean.getWebBoxDescribe(),
                openAppBean.appKey
        );
    }

    public static void trackAppKey(OpenAppBean openAppBean, String userId) {
        if (ApkUtil.isInternationalApp()) {
            return;
        }

        // The bean must be non-null here; the map holds one entry, keyed by the bean's appKey,
        // with userId as the value.
        Map<String, String> params = new HashMap<>();
        params.put(openAppBean.appKey, userId);
        AiolosAnalytics.get().startTrack(
                AnalysisEvents.EventIds.TRACK_ZMT004,
                openAppBean.getWebBoxDescribe(),
                params
        );
    }


    public static List<AnalysisBean> buildAnalysisBeans(OpenAppBean openAppBean) {
        // Every add comes after all beans are built, so an exception such as a null bean yields an
        // empty list, never a partial one.
        List<AnalysisBean> list = new ArrayList<AnalysisBean>();
        try {
            AnalysisBean appIdStatus1 = new AnalysisBean();
            appIdStatus1.status = "1";
            appIdStatus1.apiTag = "2";
            // The appId records use the normalized describe, while the appKey records below use
            // getWebBoxDescribe.
            appIdStatus1.str2 = normalizeDescribe(openAppBean.describe);
            appIdStatus1.str3 = openAppBean.appId;

            // Clones keep apiTag, str2 and str3 from appIdStatus1. Only status differs.
            AnalysisBean appIdStatus2 = appIdStatus1.clone();
            appIdStatus2.status = "2";

            AnalysisBean appIdStatus3 = appIdStatus1.clone();
            appIdStatus3.status = "3";

            AnalysisBean appIdStatus4 = appIdStatus1.clone();
            appIdStatus4.status = "4";

            AnalysisBean appKeyStatus1 = new AnalysisBean();
            appKeyStatus1.status = "1";
            appKeyStatus1.apiTag = "3";
            // Each appKey record carries its own status event id in str1; the appId records never
            // assign str1 here.
            appKeyStatus1.str1 = AnalysisEvents.EventIds.EVENT_ID_STATUS_1;
            appKeyStatus1.str2 = openAppBean.getWebBoxDescribe();
            appKeyStatus1.str3 = openAppBean.appKey;

            // The clone copies apiTag, str2 and str3; status and str1 are then overwritten, so the
            // four appKey records differ in exactly those two fields.
            AnalysisBean appKeyStatus2 = appKeyStatus1.clone();
            appKeyStatus2.status = "2";
            appKeyStatus2.str1 = AnalysisEvents.EventIds.EVENT_ID_STATUS_2;

            AnalysisBean appKeyStatus3 = appKeyStatus1.clone();
            appKeyStatus3.status = "3";
            appKeyStatus3.str1 = AnalysisEvents.EventIds.EVENT_ID_STATUS_3;

            AnalysisBean appKeyStatus4 = appKeyStatus1.clone();
            appKeyStatus4.status = "4";
            appKeyStatus4.str1 = AnalysisEvents.EventIds.EVENT_ID_STATUS_4;

            // Order is fixed: appId records with statuses 1 to 4, then appKey records with
            // statuses 1 to 4.
            list.add(appIdStatus1);
            list.add(appIdStatus2);
            list.add(appIdStatus3);
            list.add(appIdStatus4);
            list.add(appKeyStatus1);
            list.add(appKeyStatus2);
            list.add(appKeyStatus3);
            list.add(appKeyStatus4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Any text containing 专题 collapses to exactly 专题, so 科技专题 becomes 专题; null or empty input
     * gives an empty string, and any other value is returned unchanged.
     */
    public static String normalizeDescribe(String describe) {
        if (TextUtils.isEmpty(describe)) {
            return "";
        }
        if (describe.contains("专题")) {
            return "专题";
        }
        return describe;
    }
}
