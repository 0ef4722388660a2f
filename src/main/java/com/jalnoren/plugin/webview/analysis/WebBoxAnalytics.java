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

/**
 * The record and track methods send nothing in international apps.
 */
public class WebBoxAnalytics {

    public static void recordOpenAppEvent(OpenAppBean openAppBean, String trackName) {
        if (ApkUtil.isInternationalApp()) {
            return;
        }

        // Nothing is recorded for a null bean or an empty describe or appKey.
        if (openAppBean == null || TextUtils.isEmpty(openAppBean.describe)  || TextUtils.isEmpty(openAppBean.appKey)) {
            return;
        }
        AiolosAnalytics.get().recordEvent(
                AnalysisEvents.EventIds.EVENT_ID_WEB_BOX,
                openAppBean.getWebBoxDescribe(),
                trackName
        );
    }

    /**
     * openAppBean must be non-null. Any describe other than these two leaves googleUTM unchanged.
     */
    public static void applyGoogleUtm(OpenAppBean openAppBean) {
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

    /**
     * There are no null or empty checks here. appKey becomes the params key and userId its value.
     */
    public static void trackAppKey(OpenAppBean openAppBean, String userId) {
        if (ApkUtil.isInternationalApp()) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(openAppBean.appKey, userId);
        AiolosAnalytics.get().startTrack(
                AnalysisEvents.EventIds.TRACK_ZMT004,
                openAppBean.getWebBoxDescribe(),
                params
        );
    }


    /**
     * Returns eight beans. Statuses 1–4 with apiTag "2" carry the normalized describe and appId.
     * Statuses 1–4 with apiTag "3" carry a status event id, the web-box describe and appKey. Beans
     * are added only at the end, so any exception returns an empty list.
     */
    public static List<AnalysisBean> buildAnalysisBeans(OpenAppBean openAppBean) {
        List<AnalysisBean> list = new ArrayList<AnalysisBean>();
        try {
            AnalysisBean b = new AnalysisBean();
            b.status = "1";
            b.apiTag = "2";
            b.str2 = normalizeDescribe(openAppBean.describe);
            b.str3 = openAppBean.appId;

            // Clones keep apiTag, str2 and str3 from b. Only status differs.
            AnalysisBean b2 = b.clone();
            b2.status = "2";

            AnalysisBean b3 = b.clone();
            b3.status = "3";

            AnalysisBean b4 = b.clone();
            b4.status = "4";

            AnalysisBean b5 = new AnalysisBean();
            b5.status = "1";
            b5.apiTag = "3";
            b5.str1 = AnalysisEvents.EventIds.EVENT_ID_STATUS_1;
            b5.str2 = openAppBean.getWebBoxDescribe();
            b5.str3 = openAppBean.appKey;

            AnalysisBean b6 = b5.clone();
            b6.status = "2";
            b6.str1 = AnalysisEvents.EventIds.EVENT_ID_STATUS_2;

            AnalysisBean b7 = b5.clone();
            b7.status = "3";
            b7.str1 = AnalysisEvents.EventIds.EVENT_ID_STATUS_3;

            AnalysisBean b8 = b5.clone();
            b8.status = "4";
            b8.str1 = AnalysisEvents.EventIds.EVENT_ID_STATUS_4;

            list.add(b);
            list.add(b2);
            list.add(b3);
            list.add(b4);
            list.add(b5);
            list.add(b6);
            list.add(b7);
            list.add(b8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Any text containing 专题 collapses to it, e.g. "春节专题" becomes "专题". Null or empty input gives
     * "".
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
