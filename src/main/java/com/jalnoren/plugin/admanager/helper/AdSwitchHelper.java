/*
 * Fetches the ad switch configuration on an IO thread, keeps its data section in memory and writes
 * the download mode to shared preferences. requestOpenType sends the request. A success with
 * status "1" and non-null data replaces dataBean and stores the map built from the media section.
 * A failure clears dataBean. Either outcome then notifies the AdSwitchCallback, and logConfig
 * prints the stored result in debug builds.
 */
package com.jalnoren.plugin.admanager.helper;

import com.jalnoren.app.App;
import com.jalnoren.plugin.admanager.bean.OpenTypeBean;
import com.jalnoren.plugin.admanager.dl.OpenTypeApiProvider;
import com.jalnoren.plugin.admanager.interfaces.AdSwitchCallback;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessMarketUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Response;

public class AdSwitchHelper {

    private AdSwitchHelper() {
    }

    /**
     * Holder-class idiom: the instance is created on the first call, and JVM class initialisation
     * ensures only one is built.
     */
    public static AdSwitchHelper getInstance() {
        return Holder.instance;
    }

    /**
     * Last config data accepted by saveOpenType; null before any success and after a failed
     * request, and left unchanged when a success has another status or no data.
     */
    public OpenTypeBean.DataBean dataBean;

    private static class Holder {
        private static final AdSwitchHelper instance = new AdSwitchHelper();
    }

    public void requestOpenType(AdSwitchCallback callback) {
        String url = UrlUtil.getAdSwitchUrl();
        String channel = App.get().channel;// 渠道号
        String appKey = App.get().packName;
        String lang = UIUtil.getLanguageInt() + "";
        String deviceModel = UIUtil.getDeviceManufacturer();
        String versionCode = App.get().versionCode + "";
        // Logs the request values, with "2" as the platform field; the call below reads the same
        // sources again rather than these locals.
        BBLogUtil.e("requestOpenType data = " + "2|" + channel + "|" + appKey + "|" + lang + "|" + deviceModel + "|" + versionCode);
        BBLogUtil.ad("request ad switch");

        OpenTypeApiProvider.getApi()
                .fetchOpenType(url, "2", App.get().channel, App.get().packName, UIUtil.getLanguageInt() + "", UIUtil.getDeviceManufacturer(), App.get().versionCode + "")
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<OpenTypeBean>() {
                    @Override
                    public void onSuccess(OpenTypeBean result) {
                        super.onSuccess(result);
                        BBLogUtil.ad("request ad switch success");
                        // Saving runs before the callback, so the caller sees updated dataBean and
                        // preferences. onSuccess still fires when the status is not "1" and
                        // nothing was stored.
                        saveOpenType(result);
                        callback.onSuccess();
                    }

                    @Override
                    public void onFail(Response<OpenTypeBean> response, Throwable t) {
                        super.onFail(response, t);
                        // Only the in-memory data is cleared, so previously stored preferences
                        // stay as they were.
                        dataBean = null;
                        BBLogUtil.ad("request ad switch fail" + t.getMessage());
                        // logConfig reads preferences, so it shows the last stored download mode
                        // or the default.
                        logConfig();

                        callback.onFail("request ad switch fail");


                    }
                });
    }

    /**
     * 保存广告开关配置相关
     *
     * @param result 开关配置Bean
     */
    private void saveOpenType(OpenTypeBean result) {
        // Only status "1" counts; any other status leaves dataBean and preferences untouched.
        if ("1".equals(result.getStatus())) {
            BBLogUtil.ad("开关配置：" + new Gson().toJson(result, OpenTypeBean.class));
            OpenTypeBean.DataBean data = result.getData();
            if (data != null) {
                dataBean = data;
                OpenTypeBean.DataBean.MediaBean media = data.getMedia();
                // For example, a download type of "1" gives {"download_state": "1"}, which is
                // written to preferences.
                Map<String, String> sharedPreferencesMap = buildSwitchMap(media);
                SpUtil.putStringMap(sharedPreferencesMap);

                logConfig();
            }
        }
    }

    /**
     * Debug-only dump of the stored download mode, falling back to BusinessMarketUtil's default
     * when nothing is saved.
     */
    public void logConfig() {
        // 如果是 release 版本,直接返回
        if (!BBLogUtil.isDebug()) {
            return;
        }
        // LinkedHashMap keeps insertion order in the printed JSON.
        Map<String, String> logMap = new LinkedHashMap<>();
        logMap.put("自媒体-下载方式", SpUtil.getString("download_state", BusinessMarketUtil.getDefaultDlState()) + "");
        BBLogUtil.ad("开关配置具体对应：" + new Gson().toJson(logMap));
    }

    private Map<String, String> buildSwitchMap(OpenTypeBean.DataBean.MediaBean mediaBean) {
        Map<String, String> map = new HashMap<>();
        // 下载方式
        map.put("download_state", mediaBean.getDonwloadType());
        return map;
    }
}
