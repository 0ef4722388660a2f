/*
 * Turns one placement's raw recommendation list into a short queue, then downloads each queued
 * entry's audio and images one after another. filterAndDownload drops invalid, own-app and
 * blacklisted beans, reconciles the per-placement black list, caps and dedupes the queue, caches a
 * copy as the prepared list, then calls downloadCurrentList. Each queue head gets an optional
 * audio step, either directly or through processAudio's AppInfoCache lookup, and then an image
 * step. Download callbacks pop the head and recurse. An empty queue ends the run: resetProcessFlag
 * clears canNotProcessList, which refuses overlapping runs, and finishProcess fires the stored
 * callback once.
 */
package app.recommend.online;

import app.recommend.base.RecommendBaseTask;
import app.recommend.core.BlackListFilter;
import app.recommend.core.MarketUtils;
import app.recommend.core.PlacesUtmProvider;
import app.recommend.data.AppInfoCache;
import app.recommend.data.BlackListStore;
import app.recommend.data.PreparedListSaveTask;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.AppInfoBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PreparedListCacheBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsExtendedData;
import com.ralbetec.jalnoren.wmrecommend.core.download.DownloadImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDownloadCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Configuration comes in through the public fields. placeConfig must be non-null, and resourceDir,
 * maxShowCount and placeType must be set, before filterAndDownload gets a non-empty list, because
 * they are read without checks.
 */
public abstract class RecommendDownloadTask extends RecommendBaseTask {

    /**
     * Base directory passed to the bean path methods; every local image and audio path that is
     * checked or downloaded to is derived from it.
     */
    public String resourceDir;

    /**
     * Upper bound on the queue size. At 0 or below no bean is queued and the run ends at once;
     * above 1 it also turns on appID deduplication.
     */
    public int maxShowCount;

    /**
     * Holds the filtered list of the first run only; later runs leave it unchanged because it is
     * filled only while null.
     */
    public List<RecommendsBean> firstFilterList;
    /**
     * Suffix appended to the log tag by getLogTag.
     */
    public String sourceTag;
    /**
     * Queue for the current run: the head is the bean being processed, and removeFirstBean
     * consumes it until it is empty.
     */
    public List<RecommendsBean> curDownloadList;
    /**
     * True from the start of a non-empty run until resetProcessFlag runs; while it is true,
     * filterAndDownload refuses new lists.
     */
    public boolean canNotProcessList = false;
    /**
     * Callback of the current run, fired and then cleared by finishProcess.
     */
    public IProcessData processCallback;
    public PlaceConfig placeConfig; //当前位置的数据配置
    public List<Integer> imageTypeList; //记录多图类型下下剩余的图片资源
    public boolean useMultiImage; //是否使用多图
    /**
     * Key for every per-placement lookup: PlacesUtmProvider configs, AppInfoCache groups,
     * BlackListStore lists and the prepared-list cache.
     */
    public int placeType;


    /**
     * Fallback audio lookup for a bean. Valid placement-level extended data means no per-app audio
     * is fetched. Otherwise the bean's appID is looked up in the AppInfoCache group for placeType,
     * and that entry's extended JSON is parsed. Each miss ends the callback so the image step
     * still runs; only a valid parse reaches downloadAudio, which ends the callback later.
     */
    public final void processAudio(final RecommendsBean bean, final IProcessData callback) {
        if (PlacesUtmProvider.getInstance().getPlaceExtendedData(placeType) != null
                && !PlacesUtmProvider.getInstance().getPlaceExtendedData(placeType).isErrorData()) {
            WMRLog.i(getLogTag(), "音频信息 使用位置下的");
            callback.end();
            return;
        }
        WMRLog.i(getLogTag(), "音频信息 去AppInfo下找");
        AppInfoCache appInfoCache = AppInfoCache.instance;
        Map<Integer, AppInfoGroup> groupMap = appInfoCache.appInfoGroupMap;
        AppInfoGroup appInfoGroup;
        // A null or empty group map is handled the same as a missing group.
        if (groupMap != null && !groupMap.isEmpty()) {
            appInfoGroup = appInfoCache.appInfoGroupMap.get(placeType);
        } else {
            appInfoGroup = null;
        }
        if (appInfoGroup == null) {
            WMRLog.i(getLogTag(), "音频信息 未找到1");
            callback.end();
            return;
        }
        Map<Integer, AppInfoBean> beans =
                appInfoGroup.appInfoMap;
        if (WMRCollectionUtil.isEmpty(beans)) {
            WMRLog.i(getLogTag(), "音频信息 未找到2");
            callback.end();
            return;
        }
        if (!beans.containsKey(bean.getAppID())) {
            WMRLog.i(getLogTag(), "音频信息 未找到2");
            callback.end();
            return;
        }
        String extendedData = beans.get(bean.getAppID()).getExtendedData();
        if (TextUtils.isEmpty(extendedData)) {
            WMRLog.i(getLogTag(), "音频信息 为空");
            callback.end();
            return;
        }
        // A null result and error data both count as no audio available.
        RecommendsExtendedData recommendData = WMRGsonUtil.fromJson(extendedData,
                RecommendsExtendedData.class);
        if (recommendData == null || recommendData.isErrorData()) {
            WMRLog.i(getLogTag(), "音频信息 AppInfo也未找到");
            callback.end();
            return;
        }
        downloadAudio(bean, recommendData, callback);
    }


    /**
     * Processes the queue head, then re-enters itself through callbacks until the queue is empty,
     * at which point resetProcessFlag ends the run. When files are already on disk the chain
     * advances synchronously, so recursion depth grows with the queue length, which maxShowCount
     * bounds.
     */
    public void downloadCurrentList() {
        if (WMRCollectionUtil.isEmpty(curDownloadList)) {
            WMRLog.i(getLogTag(), "无数据进行下载");
            resetProcessFlag();
            return;
        }

        final RecommendsBean bean = curDownloadList.get(0);
        WMRLog.i(getLogTag(), "有数据要下载,bean = " + WMRGsonUtil.getGson().toJson(bean));

        if (bean == null) {
            return;
        }

        // Image step, run after the audio step finishes or is skipped. It is what eventually pops
        // the head and moves on to the next bean.
        IProcessData dataCallback = new IProcessData() {
            @Override
            public void end() {
                if (useMultiImage) {
                    // A new copy of the placement's image types for each bean, because
                    // downloadImage consumes this list from the front.
                    imageTypeList =
                            new ArrayList<>(PlacesUtmProvider.getInstance().getPlaceConfig(placeType).getImageTypeList());
                    downloadImage(bean);
                } else {
                    TaskDownloadCallback taskCallback =
                            new TaskDownloadCallback(RecommendDownloadTask.this);
                    // An existing file skips the download. Otherwise TaskDownloadCallback pops the
                    // head and continues, whether the download succeeds or fails.
                    if (WMRFileUtil.checkFile(bean.getResourcePath(resourceDir))) {
                        //资源存在
                        WMRLog.i(getLogTag(), "图片存在");
                        RecommendDownloadTask.this.removeFirstBean();
                        //继续走下一个资源
                        RecommendDownloadTask.this.downloadCurrentList();
                    } else {
                        DownloadImpl.getInstance()
                                .download(bean, bean.getDownloadResourceUrl(),
                                bean.getResourcePath(resourceDir), taskCallback);
                    }
                }
            }
        };
        // 音频模式为 1 时优先使用推荐数据中的音频
        boolean canUse = false;
        PlacesUtmProvider provider = PlacesUtmProvider.getInstance();
        // A missing config entry for placeType makes getAudioMode throw. The exception is caught
        // and canUse stays false, so the audio step is skipped.
        try {
            if (!WMRCollectionUtil.isEmpty(provider.placeConfigMap)
                    && provider.placeConfigMap.get(placeType).getAudioMode() == 1) {
                canUse = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!canUse) {
            WMRLog.i(getLogTag(), "音频模式：非优先使用推荐数据，不继续接下里的逻辑");
            dataCallback.end();
            return;
        }

        // A bean without extended data gets its audio from AppInfoCache instead.
        if (TextUtils.isEmpty(bean.getExtendedData())) {
            WMRLog.i(getLogTag(), "无拓展数据");
            processAudio(bean, dataCallback);
            return;
        }
        RecommendsExtendedData recommendData =
                WMRGsonUtil.fromJson(bean.getExtendedData(), RecommendsExtendedData.class);
        //当前图片没有音频资源，需要寻找AppInfo存着的音频资源
        if (recommendData == null || recommendData.isErrorData()) {
            //从AppInfo去拿
            WMRLog.i(getLogTag(), "推荐数据下音频信息异常");
            processAudio(bean, dataCallback);
        } else {
            WMRLog.i(getLogTag(), "从推荐数据处理音频下载逻辑");
            downloadAudio(bean, recommendData, dataCallback);

        }
    }


    /**
     * Stores the callback that finishProcess fires once this run ends. A call refused while a run
     * is in progress has its callback ended directly.
     */
    public void filterAndDownload(List<RecommendsBean> beans, IProcessData callback) {
        if (canNotProcessList) {
            WMRLog.i(getLogTag(), "canNotProcessList:" + canNotProcessList);
            if (callback != null) {
                callback.end();
            }
            return;
        }
        // Stored before the empty check so that the empty case still fires it through
        // finishProcess.
        this.processCallback = callback;

        // An empty list returns before canNotProcessList is set, so the flag is not left on.
        if (WMRCollectionUtil.isEmpty(beans)) {
            WMRLog.i(getLogTag(), "当前数据为空");
            finishProcess();
            return;
        }

        // From here the flag stays set until resetProcessFlag runs.
        canNotProcessList = true;

        WMRLog.i(getLogTag(), "【过滤数据】");
        List<RecommendsBean> curTimeList = new ArrayList<>();
        for (RecommendsBean bean : beans) {
            if (bean == null) {
                continue;
            }
            // The error check uses placeConfig's image types, so placeConfig must be non-null
            // here.
            if (bean.isErrorData(false, placeConfig.getImageTypeList())) {
                WMRLog.e(getLogTag(), "error bean:" + WMRGsonUtil.getGson().toJson(bean));
                continue;
            }
            //过滤自己
            if (bean.isCurApp()) {
                continue;
            }
            // Push apps bypass the package black-list check but are still subject to the
            // per-placement black-list steps below.
            if (bean.isPushApp()) {
                WMRLog.e(getLogTag(), "是强推产品:" + bean.getPackageNameKey());
            } else {
                //判断自己是否在黑名单中
                boolean inBlackList = BlackListFilter.getInstance().isInBlackList(bean.getPackageNameKey());
                if (inBlackList) {
                    continue;
                }
            }
            curTimeList.add(bean);
        }
        WMRLog.i(getLogTag(), "第一层过滤后:" + WMRGsonUtil.getGson().toJson(curTimeList));
        WMRLog.i(getLogTag(), "第一层过滤后 size:" + curTimeList.size());

        if (firstFilterList == null) {
            firstFilterList = new ArrayList<>();
            firstFilterList.addAll(curTimeList);
        }

        // Per-placement entries of identifier and update time, matched against curTimeList by
        // identifier below.
        List<BlackListBean> blackList = BlackListStore.getInstance().getBlackList(placeType);
        WMRLog.i(getLogTag(), "当前黑名单:" + WMRGsonUtil.getGson().toJson(blackList));

        WMRLog.i(getLogTag(), "处理黑名单逻辑");
        //处理黑名单问题
        if (WMRCollectionUtil.isEmpty(blackList)) {
            //没有存黑名单，这里直接不进行黑名单过滤
            WMRLog.i(getLogTag(), "黑名单为空，停止处理黑名单逻辑");
        } else {
            // When every current item has used up its shows, the black list is cleared and a new round starts.
            if (MarketUtils.allIdentifiersListed(curTimeList,
                    MarketUtils.collectUniqueIdents(blackList))) {
                WMRLog.i(getLogTag(), "黑名单清空");
                blackList.clear();
            } else {
                WMRLog.i(getLogTag(), "黑名单更新数据");
                //清除掉黑名单中的更新时间不同的内容
                if (!WMRCollectionUtil.isEmpty(curTimeList) && !WMRCollectionUtil.isEmpty(
                        blackList)) {
                    // For every current bean, black-list entries with the same identifier but a
                    // different update time are removed, so an updated item no longer counts
                    // against its old entry. Example: entry A at time 100 and bean A at time 200
                    // means the entry is removed; bean A at time 100 keeps it.
                    for (RecommendsBean bean : curTimeList) {
                        Iterator<BlackListBean> iterator = blackList.iterator();
                        while (iterator.hasNext()) {
                            BlackListBean blackBean = iterator.next();
                            if (TextUtils.equals(blackBean.getIdent(), bean.getIdentifier())) {
                                if (blackBean.getUpdateTime() != bean.getUpdateTime()) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                }

                WMRLog.i(getLogTag(), "剔除掉更新时间不同的黑名单数据");

                // Saved only when entries remain; a list emptied by the loop above is not written
                // back here.
                if (!WMRCollectionUtil.isEmpty(blackList)) {
                    BlackListStore.getInstance().saveBlackList(placeType, blackList);
                    WMRLog.i(getLogTag(), "保存黑名单数据");
                }
            }
        }

        if (WMRCollectionUtil.isEmpty(curTimeList)) {
            WMRLog.i(getLogTag(), "无数据进行黑名单过滤");
        } else {
            //没有数据不进行过滤
            if (!WMRCollectionUtil.isEmpty(blackList)) {
                //过滤
                MarketUtils.removeDepletedBeans(blackList, curTimeList);
            } else {
                WMRLog.i(getLogTag(), "无黑名单数据");
            }
        }

        //没数据了
        if (WMRCollectionUtil.isEmpty(curTimeList)) {
            WMRLog.i(getLogTag(), "无数据需进行下载过滤逻辑");
            resetProcessFlag();
        } else {
            // Builds the queue in curTimeList order and gives each kept bean its local image path,
            // or its per-type path map, before any download.
            curDownloadList = new ArrayList<>();
            WMRLog.i(getLogTag(), "重置mCurDownloadList");
            for (RecommendsBean b : curTimeList) {
                if (b == null) {
                    continue;
                }
                int appId = b.getAppID();
                boolean showed = false;
                // Example with maxShowCount 3 and appIDs 5, 5, 7, 8, 9: the first 5 is queued and
                // the second is skipped as a duplicate. 7 and 8 are queued, and 9 is skipped
                // because the size has reached 3. With maxShowCount 1 the scan is skipped, since
                // only one bean fits anyway.
                if (!WMRCollectionUtil.isEmpty(curDownloadList) && maxShowCount > 1) {
                    for (RecommendsBean bean : curDownloadList) {
                        if (bean.getAppID() == appId) {
                            showed = true;
                            WMRLog.i(getLogTag(),
                                    "存在单次展示多条相同数据情况，这里进行去重，appID:" + appId);
                            break;
                        }
                    }
                }
                boolean moreThanMaxShowCount = curDownloadList.size() >= maxShowCount;
                if (showed || moreThanMaxShowCount) {
                    continue;
                }
                if (useMultiImage) {
                    b.setLocalImagePathMap(b.getResourcePathForMultiImageType(resourceDir));
                } else {
                    b.setLocalImagePath(b.getResourcePath(resourceDir));
                }
                curDownloadList.add(b);
            }

            // 缓存当前位置的待展示列表，并在工作线程中保存
            BlackListStore store = BlackListStore.getInstance();
            int type = placeType;
            List<RecommendsBean> downloadList = curDownloadList;
            // Holding the store's monitor keeps this update of preparedCacheList and the save
            // hand-off together for any code that also synchronizes on the store.
            synchronized (store) {
                // A copy is needed because removeFirstBean empties curDownloadList as downloads
                // finish, while the cache keeps the whole prepared list.
                ArrayList<RecommendsBean> preparedList = new ArrayList<>(downloadList);
                boolean found = false;
                // Every cache entry of this type gets the new list; a new entry is added only when
                // none matches.
                for (PreparedListCacheBean cacheBean : store.preparedCacheList) {
                    if (cacheBean == null || type != cacheBean.getType()) {
                        continue;
                    }
                    cacheBean.setPreparedList(preparedList);
                    found = true;
                }
                if (!found) {
                    PreparedListCacheBean cacheBean = new PreparedListCacheBean();
                    cacheBean.setType(type);
                    cacheBean.setPreparedList(preparedList);
                    store.preparedCacheList.add(cacheBean);
                }
                // Serialized before downloads begin, so the saved JSON holds the full queue; the
                // write itself happens on a worker thread via PreparedListSaveTask.
                String json = WMRGsonUtil.getGson().toJson(downloadList);
                WMRThreadUtil.postWorkThread(new PreparedListSaveTask(store, json, type));
            }
            downloadCurrentList();
        }
    }

    /**
     * Clears the flag before firing the callback, so filterAndDownload no longer refuses lists by
     * the time the caller learns the run has ended.
     */
    public final void resetProcessFlag() {
        canNotProcessList = false;
        WMRLog.i(getLogTag(), "canNotProcessList:" + canNotProcessList);
        finishProcess();
    }

    /**
     * Multi-image step for one bean. It downloads the head type of imageTypeList, pops it on
     * failure or success, and recurses; an empty list pops the bean and moves the queue on. Types
     * whose file already exists are popped without a download. Example: with types 1 and 2 and
     * type 1 on disk, 1 is popped at once, 2 is downloaded, then the empty list advances to the
     * next bean.
     */
    public void downloadImage(final RecommendsBean bean) {
        Map<Integer, String> downMap = bean.getDownloadResourceUrlMap();
        if (WMRCollectionUtil.isEmpty(imageTypeList)) {
            RecommendDownloadTask.this.removeFirstBean();
            //继续走下一个资源
            RecommendDownloadTask.this.downloadCurrentList();
            return;
        }
        Integer imageType = imageTypeList.get(0);

        // URL and local path are looked up by the same type key; the local map was set by
        // setLocalImagePathMap in filterAndDownload.
        String downUrl = downMap.get(imageType);
        Map<Integer, String> localPathMap = bean.getLocalImagePathMap();
        final String localPath = localPathMap.get(imageType);

        if (WMRFileUtil.checkFile(localPath)) {
            //资源存在
            WMRLog.i(getLogTag(), "图片存在");
            imageTypeList.remove(0);
            downloadImage(bean);
            return;
        }

        DownloadImpl.getInstance().download(bean, downUrl, localPath, new IDownloadCallback() {
            @Override
            public void fail(RecommendsBean bean, String errorCode, String errorMsg) {
                WMRLog.i(getLogTag(), "download fail:" + WMRGsonUtil.getGson().toJson(bean));
                WMRLog.i(getLogTag(), "download fail errorMsg:" + errorMsg);
                WMRLog.i(getLogTag(), "download fail errorCode:" + errorCode);
                if (!WMRCollectionUtil.isEmpty(imageTypeList)) {
                    imageTypeList.remove(0);
                    downloadImage(bean);
                }
            }

            @Override
            public void start(RecommendsBean bean) {
                WMRLog.i(getLogTag(), "download start:" + WMRGsonUtil.getGson().toJson(bean));

            }

            @Override
            public void success(RecommendsBean bean
            ) {
                WMRLog.i(getLogTag(), "download success:" + WMRGsonUtil.getGson().toJson(bean));
                if (!WMRCollectionUtil.isEmpty(imageTypeList)) {
                    imageTypeList.remove(0);

                    downloadImage(bean);
                }

            }
        });
    }

    /**
     * Sets duration and local path on the bean before anything is fetched, so both are set even
     * when the file already exists or the download fails. The callback is ended on the
     * existing-file path and on both fail and success, so a failed audio download does not stop
     * the image step.
     */
    public final void downloadAudio(final RecommendsBean bean,
            RecommendsExtendedData recommendData,
            final IProcessData callback) {
        String audioResourceUrl = recommendData.getAudioUrl();
        String localSoundPath = bean.getAudioResourcePath(resourceDir, audioResourceUrl);
        bean.setSoundDuration(recommendData.getAudioDuration());
        bean.setLocalSoundPath(localSoundPath);

        if (WMRFileUtil.checkFile(localSoundPath)) {
            //音频存在
            WMRLog.i(getLogTag(), "音频存在");
            callback.end();
            return;
        }

        DownloadImpl.getInstance().download(bean, recommendData.getAudioUrl(),
                bean.getAudioResourcePath(resourceDir, audioResourceUrl),
                new IDownloadCallback() {
                    @Override
                    public void fail(RecommendsBean bean, String errorCode, String errorMsg) {
                        WMRLog.i(getLogTag(),
                                "download audio fail:" + WMRGsonUtil.getGson().toJson(bean));
                        WMRLog.i(getLogTag(), "download audio fail errorMsg:" + errorMsg);
                        WMRLog.i(getLogTag(), "download audio fail errorCode:" + errorCode);
                        callback.end();
                    }

                    @Override
                    public void start(RecommendsBean bean) {
                        WMRLog.i(getLogTag(),
                                "download audio start:" + WMRGsonUtil.getGson().toJson(bean));

                    }

                    @Override
                    public void success(RecommendsBean bean
                    ) {
                        WMRLog.i(getLogTag(),
                                "download audio success:" + WMRGsonUtil.getGson().toJson(bean));
                        callback.end();
                    }

                });
    }

    /**
     * Clears the callback after firing it, so a repeated call does nothing.
     */
    public final void finishProcess() {
        if (processCallback != null) {
            processCallback.end();
            processCallback = null;
        }
    }

    /**
     * Example: sourceTag abc gives WMR_在线数据_abc, and a null sourceTag appears as the text null.
     */
    public String getLogTag() {
        return "WMR_在线数据_" + sourceTag;
    }

    /**
     * Removing the head is the only way the queue shrinks; an empty queue is only logged and left
     * as it is.
     */
    public void removeFirstBean() {
        if (WMRCollectionUtil.isEmpty(curDownloadList)) {
            WMRLog.i(getLogTag(), "无下载数据进行移除");
        } else {
            curDownloadList.remove(0);
        }
    }
}
