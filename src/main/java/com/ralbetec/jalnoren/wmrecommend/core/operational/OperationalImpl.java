/*
 * Fetches a place's items and hands them to the caller, and counts shows for later calls. getData
 * registers the PlaceConfig in PlacesUtmProvider and passes the server's answer to handleAnswer.
 * handleAnswer applies the server config, caches the answer's apps per place, builds final items
 * for the requested place and lets that place's RecommendDownloadTask filter and download them. A
 * failed request, a bad answer and an empty one each go straight to deliver; otherwise deliver
 * runs when the task calls end(). deliver either posts fail to the UI thread or hands the list to
 * a DataMergeProcessor.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational;

import app.recommend.config.AppKeywordConfig;
import app.recommend.core.BlackListFilter;
import app.recommend.core.DataMergeProcessor;
import app.recommend.core.MarketUtils;
import app.recommend.core.PlacesUtmProvider;
import app.recommend.core.RecommendConfig;
import app.recommend.core.RecommendDataManager;
import app.recommend.data.AppInfoCache;
import app.recommend.data.BlackListStore;
import app.recommend.online.AppInfoGroup;
import app.recommend.online.RecommendDownloadTask;
import app.recommend.online.SimpleRecommendDownloadTask;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRSPUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRStringUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.AppInfoBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlacesInfoBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsExtendedData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsMarketData;
import com.ralbetec.jalnoren.wmrecommend.core.download.DownloadImpl;
import com.ralbetec.jalnoren.wmrecommend.core.impl.RecommendsCallbackImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDownloadCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestCallback;
import com.ralbetec.jalnoren.wmrecommend.core.network.NetworkImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's items for a place: AppPromote/Recommends, then the items are completed from the
 * app list, filtered, their pictures and voice downloaded, and handed over with the bundled
 * default items after them.
 */
public class OperationalImpl {
    private static final OperationalImpl INSTANCE = new OperationalImpl();
    /**
     * One download task per place id, created on first use and then reused so its resource folder
     * stays the same. It is reached only through the synchronized taskOf.
     */
    private final Map<Integer, RecommendDownloadTask> tasks = new HashMap<>();

    public static OperationalImpl getInstance() {
        return INSTANCE;
    }

    /**
     * The "data" of the server's answer.
     */
    static class Answer {
        Config config;
        List<Place> places;
        /**
         * Indexed by appID in handleAnswer and passed to getFinalData for each item.
         */
        List<AppInfoBean> apps;
    }

    /**
     * Fields are boxed so that one missing from the answer stays null, and applyConfig then keeps
     * the current setting instead of resetting it to zero or false.
     */
    static class Config {
        Integer marketMode;
        Boolean huaweiSilentEnabled;
        Boolean oppoSilentEnabled;
        Integer updateCount;
        List<RecommendsMarketData> marketList;
        Integer disableDownload;
        List<String> blackPackages;
        Map<Integer, List<String>> categoryKeywords;
    }

    /**
     * One place entry of the answer: placeID picks the entry for the requested place, and
     * recommends holds its raw items.
     */
    static class Place extends PlacesInfoBean {
        int placeID;
        List<RecommendsBean> recommends;
    }

    /**
     * Stores the config in PlacesUtmProvider's map before the request, replacing any earlier
     * config for the same place id. Only this one id is requested.
     */
    public void getData(final PlaceConfig placeConfig, final IGetDataCallback callback) {
        final int placeId = placeConfig.getPlaceId();
        PlacesUtmProvider.getInstance().placeConfigMap.put(placeId, placeConfig);
        NetworkImpl.getInstance().request(String.valueOf(placeId), new IRequestCallback() {
            @Override
            public void success(String data) {
                handleAnswer(placeConfig, data, callback);
            }

            @Override
            public void fail(String code, String msg) {
                WMRLog.i("WMR_在线数据", "request fail " + code + ":" + msg);
                // A failed request still goes through deliver with no server items, so bundled
                // default items can still show. The string code becomes the fail code through
                // parse.
                deliver(placeConfig, new ArrayList<RecommendsBean>(), callback, code, msg);
            }
        });
    }

    private void handleAnswer(PlaceConfig placeConfig, String data, IGetDataCallback callback) {
        int placeId = placeConfig.getPlaceId();
        // A null parse result goes to deliver with code "-2", so default items may still be shown.
        Answer answer = WMRGsonUtil.fromJson(data, Answer.class);
        if (answer == null) {
            deliver(placeConfig, new ArrayList<RecommendsBean>(), callback, "-2", "bad data");
            return;
        }
        // Settings are applied even when the answer has no items for this place.
        applyConfig(answer.config);
        Map<Integer, AppInfoBean> apps = new HashMap<>();
        if (answer.apps != null) {
            for (AppInfoBean app : answer.apps) {
                // Null entries are skipped.
                if (app != null) apps.put(app.getAppID(), app);
            }
        }
        AppInfoGroup group = new AppInfoGroup();
        group.appInfoMap = apps;
        AppInfoCache.instance.putGroup(placeId, group);

        List<RecommendsBean> beans = new ArrayList<>();
        if (answer.places != null) {
            for (Place place : answer.places) {
                // Only entries for the requested place are used, and nulls are skipped. If the
                // answer repeats the place, each copy adds its items and the last copy stays
                // registered.
                if (place == null || place.placeID != placeId) continue;
                // A place without image types takes the caller's; for example, a PlaceConfig with
                // imageType 2 and no list gives [2].
                if (WMRCollectionUtil.isEmpty(place.imageTypeList)) {
                    place.imageTypeList = placeConfig.getImageTypeList();
                }
                PlacesUtmProvider.getInstance().placesDataMap.put(placeId, place);
                // Runs before the recommends check, so a place with no items still updates or
                // clears its voice.
                loadPlaceAudio(placeId, place.getExtendedData());
                if (place.recommends == null) continue;
                for (RecommendsBean bean : place.recommends) {
                    if (bean == null) continue;
                    // getFinalData combines the raw item with its place and the app map. A null
                    // result drops the item.
                    RecommendsBean finalBean = bean.getFinalData(placeId, place, apps);
                    if (finalBean == null) continue;
                    finalBean.checkIsJumpMarket();
                    beans.add(finalBean);
                }
            }
        }
        RecommendDownloadTask task = taskOf(placeConfig);
        // Set on every answer because the task is reused across calls.
        task.useMultiImage = PlacesUtmProvider.getInstance().hasImageTypeList(placeId);
        final List<RecommendsBean> fetched = beans;
        final IGetDataCallback cb = callback;
        final PlaceConfig config = placeConfig;
        // Nothing fetched for the place: nothing of an earlier answer is shown either.
        if (fetched.isEmpty()) {
            deliver(config, fetched, cb, "0", "no data");
            return;
        }
        task.filterAndDownload(fetched, new IProcessData() {
            @Override
            public void end() {
                // The list delivered is the place's prepared list from BlackListStore, not
                // fetched. deliver still drops items whose pictures are missing.
                deliver(config, BlackListStore.getInstance().getPreparedList(config.getPlaceId()), cb, "0", "no data");
            }
        });
    }

    /**
     * Creates the task once per place id with a fixed folder, for example files/wmr/7/ for place
     * 7. The config, max show count and source tag are refreshed on each call, so the latest
     * PlaceConfig applies.
     */
    private synchronized RecommendDownloadTask taskOf(PlaceConfig placeConfig) {
        RecommendDownloadTask task = tasks.get(placeConfig.getPlaceId());
        if (task == null) {
            task = new SimpleRecommendDownloadTask();
            task.placeType = placeConfig.getPlaceId();
            task.resourceDir = new File(MarketUtils.getAppContext().getFilesDir(), "wmr/" + placeConfig.getPlaceId()).getAbsolutePath() + "/";
            tasks.put(placeConfig.getPlaceId(), task);
        }
        task.placeConfig = placeConfig;
        task.maxShowCount = placeConfig.getProcessNumber();
        task.sourceTag = placeConfig.getPageCodeStr();
        return task;
    }

    /**
     * The place's own voice, downloaded once; items of the place use it (see
     * RecommendsBean.checkPlayAudio).
     */
    private void loadPlaceAudio(int placeId, String extendedData) {
        // No extended data, or no audio URL, removes the place's voice entry so an earlier
        // answer's voice is not kept.
        if (extendedData == null || extendedData.isEmpty()) {
            PlacesUtmProvider.getInstance().extendedDataMap.remove(placeId);
            return;
        }
        final RecommendsExtendedData data = WMRGsonUtil.fromJson(extendedData, RecommendsExtendedData.class);
        if (data == null || data.isErrorData()) {
            PlacesUtmProvider.getInstance().extendedDataMap.remove(placeId);
            return;
        }
        // Saved under files/wmr/place_<id>/ and named by the URL's last segment without its query.
        // For example, for place 5, ".../a/hi.mp3?v=2" becomes files/wmr/place_5/hi.mp3, a folder
        // separate from the task's wmr/<id>/.
        String path = new File(MarketUtils.getAppContext().getFilesDir(), "wmr/place_" + placeId + "/"
                + WMRStringUtil.getFileName(data.getAudioUrl())).getAbsolutePath();
        data.localAudioPath = path;
        // The entry is registered whether or not the file is on disk yet. The download runs only
        // when WMRFileUtil.checkFile rejects the path, and a failure is only logged.
        PlacesUtmProvider.getInstance().extendedDataMap.put(placeId, data);
        if (!WMRFileUtil.checkFile(path)) {
            DownloadImpl.getInstance().download(null, data.getAudioUrl(), path, new IDownloadCallback() {
                @Override
                public void fail(RecommendsBean bean, String errorCode, String errorMsg) {
                    WMRLog.i("WMR_位置相关信息", "place audio fail:" + errorMsg);
                }

                @Override
                public void start(RecommendsBean bean) {
                }

                @Override
                public void success(RecommendsBean bean) {
                    WMRLog.i("WMR_位置相关信息", "place audio ready");
                }
            });
        }
    }

    /**
     * Each setting overrides the global RecommendConfig only when the answer contains it.
     */
    private void applyConfig(Config config) {
        if (config == null) return;
        RecommendConfig recommendConfig = RecommendConfig.getInstance();
        if (config.marketMode != null) recommendConfig.marketMode = config.marketMode;
        if (config.huaweiSilentEnabled != null) recommendConfig.isHuaweiSilentEnabled = config.huaweiSilentEnabled;
        if (config.oppoSilentEnabled != null) recommendConfig.isOppoSilentEnabled = config.oppoSilentEnabled;
        if (config.updateCount != null) recommendConfig.updateCount = config.updateCount;
        if (config.marketList != null) recommendConfig.marketListJson = WMRGsonUtil.toJson(config.marketList);
        if (config.disableDownload != null) {
            // The download switch is also written to SharedPreferences, so it is stored beyond
            // this run as well as set in memory.
            WMRSPUtil.putInt(MarketUtils.getAppContext(), "babybuswmrsdk_config", "WMR_DISABLE_DOWNLOAD", config.disableDownload);
            recommendConfig.disableDownloadFlag = config.disableDownload;
        }
        if (config.blackPackages != null) BlackListFilter.getInstance().setPackages(config.blackPackages);
        if (config.categoryKeywords != null) AppKeywordConfig.getInstance().categoryKeywords = config.categoryKeywords;
    }

    /**
     * Items whose pictures are on disk, each with its callback, then the place's default items.
     * With nothing at all the caller gets fail(code, msg).
     */
    private void deliver(PlaceConfig placeConfig, List<RecommendsBean> beans, final IGetDataCallback callback,
                         final String code, final String msg) {
        List<RecommendsData> list = new ArrayList<>();
        for (RecommendsBean bean : beans) {
            // Items with a missing picture are skipped here without a new download, and
            // checkPlayAudio runs only on the items that are kept.
            if (bean == null || !picturesReady(bean)) continue;
            bean.checkPlayAudio();
            RecommendsData data = new RecommendsData();
            data.setRecommendsBean(bean);
            data.setIRecommendsAppCallback(new RecommendsCallbackImpl());
            list.add(data);
        }
        // fail is reported only when neither a server item nor a default item is available.
        // DefaultDataImpl.getDataList is called here only to test for emptiness.
        if (list.isEmpty() && WMRCollectionUtil.isEmpty(
                com.ralbetec.jalnoren.wmrecommend.core.defaultdata.DefaultDataImpl.getInstance().getDataList(placeConfig.getPlaceId()))) {
            // fail is posted to the UI thread, and a null callback makes the post do nothing.
            WMRThreadUtil.postUiThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.fail(parse(code), msg);
                }
            });
            return;
        }
        // With data, a DataMergeProcessor gets the server items and the caller's callback, and
        // end() is called on it right away.
        new DataMergeProcessor(RecommendDataManager.instance, placeConfig, list, callback).end();
    }

    /**
     * Codes arrive as strings. A non-numeric one such as "timeout" becomes -1, while the "0" from
     * the empty-answer paths stays 0.
     */
    private static int parse(String code) {
        try {
            return Integer.parseInt(code);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * With a per-type map, every path in it must exist, and only without a map is the single local
     * image path checked. For example, a map of two paths with one missing gives false.
     */
    private static boolean picturesReady(RecommendsBean bean) {
        if (!WMRCollectionUtil.isEmpty(bean.localImagePathMap)) {
            for (String path : bean.localImagePathMap.values()) {
                if (!WMRFileUtil.checkFile(path)) return false;
            }
            return true;
        }
        return WMRFileUtil.checkFile(bean.getLocalImagePath());
    }

    /**
     * Counts one show per item against its place's stored show limits.
     */
    public void updateBlackList(List<RecommendsBean> list) {
        // Items are grouped by place first, so each place's list is loaded and saved once however
        // many of its items are in the call.
        Map<Integer, List<RecommendsBean>> byPlace = new HashMap<>();
        for (RecommendsBean bean : list) {
            List<RecommendsBean> beans = byPlace.get(bean.getPlaces());
            if (beans == null) {
                beans = new ArrayList<>();
                byPlace.put(bean.getPlaces(), beans);
            }
            beans.add(bean);
        }
        BlackListStore store = BlackListStore.getInstance();
        for (Map.Entry<Integer, List<RecommendsBean>> entry : byPlace.entrySet()) {
            List<BlackListBean> blackList = store.getBlackList(entry.getKey());
            // The updated list is saved back, so the store holds the new counts.
            MarketUtils.reduceOrAddBlackList(entry.getValue(), blackList);
            store.saveBlackList(entry.getKey(), blackList);
        }
    }
}
