/*
 * Manages the splash-screen media. It fetches the list of materials from the server, or falls back
 * to the copy saved on disk. It keeps only entries that are due and playable, and downloads their
 * media and images one at a time into the material folder. The download chain runs through
 * startProcessing, processNextItem, downloadResource and prepareImage; each callback advances a
 * shared index until the list ends and isProcessing is cleared. Later, selectByProbability picks
 * one saved entry using a per-process random seed, and the path getters build file names the same
 * way the downloads did. Deletions are deferred: the fetch and the default-video check only set
 * flags, and clearFlaggedData does the deleting.
 */
package com.jalnoren.plugin.videoview.manager;

import android.text.TextUtils;

import com.jalnoren.app.C;
import com.jalnoren.plugin.videoview.bean.ConfigVideoBean;
import com.jalnoren.plugin.videoview.bean.SplashDataBean;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.DateUtil;
import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.MD5;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.UIUtil;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;
import com.ralbetec.jalnoren.download.DownloadManager;
import com.ralbetec.jalnoren.download.DownloadManagerImpl;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.network.BaseSimpleObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 开屏素材管理类，管理开屏素材处理以及下载，提供开屏页素材路径
 */
public class SplashMaterialManager {
    private static final String TAG = "StartViewMaterialManager";
    /**
     * 素材默认路径
     */
    private static final String MATERIAL_DIR = C.Path.SELF_PATH + "/splash/material/";
    /**
     * 未知素材类型
     */
    public static final int TYPE_UNKNOWN = -1;
    /**
     * 视频资源
     */
    public static final int TYPE_VIDEO = 1;
    /**
     * 音频资源
     */
    public static final int TYPE_AUDIO = 2;
    /**
     * json文件保存时使用的路径
     */
    private static final String DATA_DIR = C.Path.SELF_PATH + "/splash/material/data/";
    /**
     * 素材加载状态标识
     */
    private boolean isProcessing = false;
    /**
     * 当前处理项索引
     */
    private int currentIndex = 0;
    /**
     * 待处理资源列表
     */
    private List<SplashDataBean.SplashBean> pendingList;
    /**
     * 本地缓存数据队列
     */
    private List<SplashDataBean.SplashBean> cachedList;
    /**
     * 标记需要清理的素材文件
     */
    private boolean needDeleteMaterials = false;
    /**
     * 标记是否需要清理默认素材
     */
    private boolean needClearDefaultData = false;
    /**
     * 当前选中的素材配置
     */
    private SplashDataBean.SplashBean currentBean;
    /**
     * 素材选择随机因子
     */
    private final int randomSeed = new Random().nextInt(100);

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile SplashMaterialManager instance = null;

    /**
     * 处理本地数据，在无网络或者出错的时候返回
     */
    private void handleLocalData() {
        // Runs on every failure path of fetchData. Unlike handleNetData, it neither saves the data
        // nor flags materials for deletion, so files already on disk are kept.
        BBLogUtil.e(TAG, "请求失败或者无网络时，处理旧数据");
        List<SplashDataBean.SplashBean> dataSet = getLocalDataList();
        BBLogUtil.e(TAG, "handlerLocalData() called with: dataSet = [" + JsonUtil.toJson(dataSet) + "]");
        // With nothing saved or nothing parsable, it returns without starting the download chain,
        // so isProcessing is left unchanged.
        if (dataSet == null || dataSet.isEmpty()) {
            return;
        }
        //1. 过滤有效素材项
        pendingList = filterValidData(dataSet);
        //2. 开始处理素材资源
        startProcessing();
    }

    /**
     * 处理下一项素材资源
     */
    private void processNextItem() {
        // The index starts at -1 from startProcessing, so the first call moves it to 0. Each
        // download callback comes back in here, so items are handled strictly one after another.
        currentIndex += 1;
        // An empty list ends at once: with size 0, index 0 already reaches the end.
        if (currentIndex >= pendingList.size()) {
            //3. 全部素材处理完成
            endProcessing();
            return;
        }
        SplashDataBean.SplashBean dataBean = pendingList.get(currentIndex);
        //4. 下载当前素材资源
        downloadResource(dataBean);
    }

    /**
     * 读取本地格式化存储的数据信息
     */
    private String readLocalJson() {
        // Read as UTF-8 to match saveJsonData. Lines are appended without separators, so any line
        // break in the file is lost.
        String fileData = DATA_DIR + "data.json";
        StringBuilder builder = new StringBuilder();
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        try {
            inputStream = new FileInputStream(fileData);
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            reader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            BBLogUtil.e(TAG, "fileData = " + fileData);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.close(reader);
            IOUtil.close(inputStreamReader);
            IOUtil.close(inputStream);
        }
        return builder.toString();
    }

    /**
     * 完成所有数据处理
     */
    private void endProcessing() {
        BBLogUtil.e(TAG, "endHandlerData: ");
        // Clearing the flag lets the next startProcessing call begin a new pass.
        isProcessing = false;
    }

    /**
     * 返回本地的缓存的开屏素材数据
     */
    private List<SplashDataBean.SplashBean> getLocalDataList() {
        // The parsed list is cached: once it holds at least one entry, the file is not read again
        // for the life of the instance.
        if (cachedList == null || cachedList.isEmpty()) {
            String jsonStr = readLocalJson();
            if (TextUtils.isEmpty(jsonStr)) {
                return new ArrayList<>();
            }
            cachedList = JsonUtil.fromJson(jsonStr, new TypeToken<List<SplashDataBean.SplashBean>>() {
            }.getType());
            // A parse that yields null is replaced by an empty list, so callers never get null. An
            // empty cache is re-read on the next call.
            if (cachedList == null || cachedList.isEmpty()) {
                cachedList = new ArrayList<>();
            }
        }
        return cachedList;
    }

    /**
     * Private so that getInstance is the only way to obtain the manager.
     */
    private SplashMaterialManager() {
    }

    public static SplashMaterialManager getInstance() {
        // The unsynchronized first check skips locking once the instance exists. The second check,
        // inside the lock, stops two threads from each creating one.
        if (instance == null) {
            synchronized (SplashMaterialManager.class) {
                if (instance == null) {
                    instance = new SplashMaterialManager();
                }
            }
        }
        return instance;
    }

    /**
     * 开始处理数据
     */
    private void startProcessing() {
        BBLogUtil.e(TAG, "startHandlerData: ");
        // A call made while a pass is running is ignored, and that pass is not restarted.
        if (!isProcessing) {
            isProcessing = true;
            // Set to -1 because processNextItem increments before reading, so the first item
            // handled is index 0.
            currentIndex = -1;
            processNextItem();
        }
    }

    /**
     * 验证是否包含可播放的音视频资源
     *
     * @param item 素材配置项
     * @return true表示包含支持的播放格式
     */
    private boolean hasPlayableMedia(SplashDataBean.SplashBean item) {
        // A case-sensitive suffix test on the whole URL: "a/b.mp4" passes, while "a/b.MP4" or a
        // URL with a query after the extension fails.
        if (item.getResType() == TYPE_VIDEO && !TextUtils.isEmpty(item.getResUrl())) {
            return item.getResUrl().endsWith("mp4");
        }
        if (item.getResType() == TYPE_AUDIO && !TextUtils.isEmpty(item.getResUrl())) {
            return item.getResUrl().endsWith("mp3");
        }
        // Any other type, or a missing URL, counts as not playable.
        return false;
    }

    /**
     * 返回当前素材的资源id
     */
    public String getResId() {
        // Until selectByProbability has picked an entry, a fixed placeholder text is returned
        // instead of an id.
        if (currentBean == null) {
            return "未定义";
        }
        return currentBean.getResID();
    }

    /**
     * 返回当前素材图片资源路径
     */
    public String getPicPath() {
        if (currentBean == null) {
            return "";
        }
        // Built exactly as prepareImage builds its download target, so the file looked up here is
        // the one downloaded there.
        return MATERIAL_DIR + StringUtil.getFileName(currentBean.getPicUrl());
    }

    /**
     * 返回当前素材的视频或者音频路径
     */
    public String getResPath() {
        if (currentBean == null) {
            return "";
        }
        // Built exactly as downloadResource builds its download target, so the media file looked
        // up here is the one downloaded there.
        return MATERIAL_DIR + StringUtil.getFileName(currentBean.getResUrl());
    }

    /**
     * 请求网络数据并处理
     */
    public void fetchData() {
        // Overseas builds skip the fetch entirely; getResType and selectByProbability make the
        // same check, so no splash material is used there.
        if (ApkUtil.isInternationalApp()) {
            BBLogUtil.e(TAG, "海外环境，不需要请求数据");
            return;
        }
        if (!NetUtil.isNetActive()) {
            BBLogUtil.e(TAG, "无网络");
            //无网络时处理
            AnalysisManager.recordEvent("E502035D7_7780_4227_BE65_FED62F14B0FD", "失败");
            handleLocalData();
            return;
        }
        //发起网络请求数据
        SplashApi.getInstance().getSplashInfo().requestSplash()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSimpleObserver<BBResponse<SplashDataBean>>() {
                    @Override
                    public void onNext(BBResponse<SplashDataBean> bean) {
                        BBLogUtil.e(TAG, JsonUtil.toJson(bean));
                        // A successful reply with no data or with a null list is treated as an
                        // empty list. handleNetData then saves it if it differs from the file, and
                        // flags stored materials for deletion.
                        if (bean.isSuccess()) {
                            if (bean.getData() != null) {
                                List<SplashDataBean.SplashBean> dataSet = bean.getData().getDataSet();
                                AnalysisManager.recordEvent("E502035D7_7780_4227_BE65_FED62F14B0FD", "成功");
                                if (dataSet != null) {
                                    handleNetData(dataSet);
                                } else {
                                    handleNetData(new ArrayList<>());
                                }
                            } else {//成功但是没数据
                                BBLogUtil.e(TAG, "成功，但是空数据");
                                handleNetData(new ArrayList<>());
                            }
                        } else {
                            // A reply marked unsuccessful falls back to the saved data, as a
                            // network error does.
                            AnalysisManager.recordEvent("E502035D7_7780_4227_BE65_FED62F14B0FD", "失败");
                            handleLocalData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from the request falls back to the saved data.
                        BBLogUtil.e(TAG, e.getMessage());
                        AnalysisManager.recordEvent("E502035D7_7780_4227_BE65_FED62F14B0FD", "失败");
                        handleLocalData();
                    }

                    // Nothing is done on completion; all handling happens in onNext and onError.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 返回当前数据的资源类型（音频、视频等）
     */
    public int getResType() {
        // The overseas check comes first, so even an entry selected earlier is reported as unknown
        // there.
        if (ApkUtil.isInternationalApp()) {
            return TYPE_UNKNOWN;
        }
        if (currentBean == null) {
            return TYPE_UNKNOWN;
        }
        return currentBean.getResType();
    }

    /**
     * 处理网络请求完成的结果
     *
     * @param dataSet 服务器返回的所有素材配置数据
     */
    private void handleNetData(List<SplashDataBean.SplashBean> dataSet) {
        BBLogUtil.e(TAG, "handlerNetData() called with: dataSet = [" + JsonUtil.toJson(dataSet) + "]");
        if (dataSet == null) {
            return;
        }
        // Serialized so it can be compared with the saved JSON file and, if it differs, written
        // over it.
        String jsonStr = JsonUtil.toJson(dataSet);
        //1. 如果与本地数据不一致，保存并使用新数据
        if (!isSameAsLocal(jsonStr)) {
            // The file is written before filtering, so the saved copy keeps every entry, including
            // ones not yet due, which can then be used once their start time arrives.
            saveJsonData(jsonStr);
            BBLogUtil.e(TAG, "使用新数据");
            //新数据有效则处理
            pendingList = filterValidData(dataSet);
        } else {
            //如果返回的是同一份数据，说明是旧数据处理，
            pendingList = filterValidData(getLocalDataList());
            BBLogUtil.e(TAG, "旧数据，处理");
        }
        //2. 如果新数据为空，就标记清理本地素材资源
        if (pendingList.isEmpty()) {
            // An empty list after filtering means nothing current is configured. Deletion is only
            // flagged here; clearFlaggedData does it later.
            BBLogUtil.e(TAG, "标记可以删除");
            needDeleteMaterials = true;
        }
        //3. 过滤无效配置项
        pendingList = filterValidData(pendingList);
        //4. 开始下载素材
        startProcessing();
    }

    /**
     * 判断素材是否在有效使用时间范围内
     *
     * @param item 素材配置项
     * @return true表示当前时间在有效期内
     */
    private boolean isInTimeRange(SplashDataBean.SplashBean item) {
        // Both bounds are compared with System.currentTimeMillis, so the server times are taken as
        // epoch milliseconds. The bounds are inclusive: an item whose start equals now is already
        // valid, and one whose end equals now is still valid.
        long start = item.getStartTime();
        long end = item.getEndTime();
        long now = System.currentTimeMillis();
        if (start > now) {
            BBLogUtil.e(TAG, "素材未开始, id = " + item.getResID());
            return false;
        }
        if (end < now) {
            BBLogUtil.e(TAG, "素材已经结束" + "id = " + item.getResID());
            return false;
        }
        return true;
    }

    /**
     * 清理无效的数据或文件
     */
    public void clearFlaggedData() {
        // Each flag is reset before its deletion, so a later call does not retry a failed
        // deletion; any exception is only printed.
        try {
            if (needDeleteMaterials) {
                needDeleteMaterials = false;
                BBLogUtil.e(TAG, "清空非默认素材文件夹下的数据");
                // DATA_DIR lies inside MATERIAL_DIR, so this folder also holds the saved JSON
                // file.
                FileUtils.deleteAllInDir(MATERIAL_DIR);
            }
            if (needClearDefaultData) {
                needClearDefaultData = false;
                FileUtils.deleteAllInDir(VideoCacheStore.cacheDir);
                BBLogUtil.e(TAG, "清空本地下载的默认数据");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否为支持的素材类型
     *
     * @param item 素材配置项
     * @return true表示支持的素材类型
     */
    private boolean isSupportedType(SplashDataBean.SplashBean item) {
        // Only the two known type codes pass; TYPE_UNKNOWN and any other value are dropped.
        return item.getResType() == TYPE_VIDEO || item.getResType() == TYPE_AUDIO;
    }

    /**
     * 下载默认的视频
     */
    public void downloadDefaultVideo() {
        LogUtil.w(TAG, "getDefaultData() called");
        //网络可用时
        if (!NetUtil.isNetActive()) {
            // Without network nothing is checked or flagged, so existing default video files are
            // kept.
            return;
        }
        // Reads the default video entry from remote configuration. A null result means none is
        // configured and leads to the default video files being cleared.
        ConfigVideoBean data = ConfigManager.getInstance().getConfig("matrix_startMV", null, ConfigVideoBean.class);
        BBLogUtil.e(TAG, JsonUtil.toJson(data));
        if (data != null) {

            // The config date is parsed as a day and turned into epoch seconds; an unparsable date
            // gives 0.
            Date date = DateUtil.getDateByFormat(data.getTimeStamp(), "yyyy-MM-dd");
            long time = 0;
            if (date != null) {
                time = date.getTime() / 1000L;
            }
            String url = data.getAnim();
            String lan = UIUtil.getLanguage();
            // Two times are kept per language: the cached time is written when a download starts,
            // and the saved time only when it completes.
            long cachedValue = VideoCacheStore.getCachedTime(lan);
            long currentTime = VideoCacheStore.getSavedTime(lan);
            // A download starts when there is a URL and either no download has finished yet (saved
            // is 0), the last one started did not finish (cached differs from saved), or the
            // config date changed. Example: if cached and saved both equal the config time T,
            // nothing is downloaded; after a failed download for T2, cached is T2 while saved is
            // still T, so the next call retries.
            if (!TextUtils.isEmpty(url) && (currentTime == 0
                    || cachedValue != currentTime
                    || currentTime != time)) {
                BBLogUtil.e(TAG, "准备下载默认视频");
                downloadVideo(url, time);
            }
        } else {
            //为空时，清理本地视频文件
            needClearDefaultData = true;
            BBLogUtil.e(TAG, "无数据返回时，清空本地视频文件");
        }
    }

    /**
     * 检查素材资源是否有效可用
     *
     * @param item 素材配置项
     * @return true表示资源可用
     */
    private boolean hasValidResource(SplashDataBean.SplashBean item) {
        // Every entry needs a media URL; audio entries also need a picture URL, which prepareImage
        // downloads for them.
        if (TextUtils.isEmpty(item.getResUrl())) {
            return false;
        }
        if (item.getResType() == TYPE_AUDIO && TextUtils.isEmpty(item.getPicUrl())) {
            return false;
        }
        return true;
    }

    /**
     * 准备图片资源
     */
    private void prepareImage(SplashDataBean.SplashBean dataBean) {
        // Images are fetched only for non-video entries, so a video entry goes straight to the
        // next item.
        if (dataBean.getResType() == TYPE_VIDEO) {
            processNextItem();
            return;
        }
        String url = dataBean.getPicUrl();
        if (TextUtils.isEmpty(url)) {
            processNextItem();
            return;
        }
        String path = MATERIAL_DIR + StringUtil.getFileName(url);
        // A file already present is not downloaded again. Both success and failure advance the
        // chain, so one failed image does not stop the remaining items.
        if (!BBFileUtil.checkFile(path)) {
            DownloadManager.download(url, path, new DownloadManagerImpl() {

                @Override
                public void onCompleted(BaseDownloadTask task, DownloadInfo downloadInfo) {
                    super.onCompleted(task, downloadInfo);
                    BBLogUtil.e(TAG, "下载图片完成：" + downloadInfo.getFilePath());
                    processNextItem();
                }

                @Override
                public void onFailed(BaseDownloadTask task, DownloadInfo downloadInfo, int responseCode, String errorMessage) {
                    super.onFailed(task, downloadInfo, responseCode, errorMessage);
                    BBLogUtil.e(TAG, "下载图片失败：" + errorMessage);
                    processNextItem();
                }
            });
        } else {
            processNextItem();
        }
    }

    /**
     * 下载开屏页的资源，资源包括视频文件和音频文件
     */
    private void downloadResource(final SplashDataBean.SplashBean dataBean) {
        String fileUrl = dataBean.getResUrl();
        String filePath = MATERIAL_DIR + StringUtil.getFileName(fileUrl);
        // An existing file is reused. On success or failure the entry's image step follows, so a
        // failed media download still moves the chain on.
        if (!BBFileUtil.checkFile(filePath)) {
            DownloadManager.download(fileUrl, filePath, new DownloadManagerImpl() {

                @Override
                public void onCompleted(BaseDownloadTask task, DownloadInfo downloadInfo) {
                    super.onCompleted(task, downloadInfo);
                    BBLogUtil.e(TAG, "下载资源完成：" + downloadInfo.getFilePath());
                    prepareImage(dataBean);
                }

                @Override
                public void onFailed(BaseDownloadTask task, DownloadInfo downloadInfo, int responseCode, String errorMessage) {
                    super.onFailed(task, downloadInfo, responseCode, errorMessage);
                    BBLogUtil.e(TAG, "下载资源失败：" + errorMessage);
                    prepareImage(dataBean);
                }
            });
        } else {
            prepareImage(dataBean);
        }
    }

    /**
     * 过滤有效的素材配置数据
     *
     * @param dataSet 原始数据集合
     * @return 过滤后的有效数据集合
     */
    private List<SplashDataBean.SplashBean> filterValidData(List<SplashDataBean.SplashBean> dataSet) {
        BBLogUtil.e(TAG, "assembleData");
        // Returns a new list each time and never null. An entry is kept only if it passes all four
        // checks, which run in order and stop at the first failure.
        List<SplashDataBean.SplashBean> validList = new ArrayList<>();
        if (dataSet != null && !dataSet.isEmpty()) {
            for (SplashDataBean.SplashBean item : dataSet) {
                if (isSupportedType(item) && hasValidResource(item) && isInTimeRange(item) && hasPlayableMedia(item)) {
                    validList.add(item);
                }
            }
        }
        return validList;
    }

    /**
     * 保存服务器返回的json数据到本地，用于下次启动时对比
     *
     * @param jsonStr 格式化处理的json数据
     */
    public void saveJsonData(String jsonStr) {
        StringBuilder fileContent = new StringBuilder();
        FileOutputStream fos = null;
        try {
            String baseDir = DATA_DIR;
            File dataFileDir = new File(baseDir);
            if (!dataFileDir.exists()) {
                // A failed mkdirs is only logged; the write below then fails with an IOException,
                // which is printed.
                boolean result = dataFileDir.mkdirs();
                if (!result) {
                    BBLogUtil.e(TAG, "开屏，创建json文件失败");
                }
            }
            fileContent.append(jsonStr);
            // Overwrites the whole file with the new JSON, encoded as UTF-8.
            fos = new FileOutputStream(baseDir + "data.json");
            fos.write(fileContent.toString().getBytes("UTF-8"));
            fos.close();
            BBLogUtil.e(TAG, "保存Json数据");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtil.close(fos);
        }
    }

    /**
     * 比较当前json数据与本地缓存的json数据是否一致
     *
     * @param netPath 网络返回的json数据字符串
     * @return true表示数据一致
     */
    public boolean isSameAsLocal(String netPath) {
        // Both texts are hashed with MD5 and the hashes compared; a missing file reads as empty
        // text.
        String locals = readLocalJson();
        return TextUtils.equals(MD5.MD5Encode(locals), MD5.MD5Encode(netPath));
    }

    /**
     * 下载并保存默认视频
     */
    private void downloadVideo(String videoPath, long timeStamp) {
        // Default video files live in a per-language folder, so each language keeps its own video
        // and its own stored times.
        String lan = UIUtil.getLanguage();
        String defaultDir = VideoCacheStore.cacheDir;
        // A marker file left from an earlier run means that download never completed. It is
        // removed and the cached time is reset to 0 before starting again.
        if (SDCardUtil.checkFileExist(defaultDir + "com.ralbetec.jalnoren/mov/" + lan + "/", "mov2.tmp")) {
            SDCardUtil.deleteFile4SDCard(defaultDir + "com.ralbetec.jalnoren/mov/" + lan + "/", "mov2.tmp");
            VideoCacheStore.saveCachedValue(lan, "0");
        }
        BBLogUtil.e(TAG, "创建路径");
        // The marker is created before the download and removed only on success, so an interrupted
        // download is detected on the next call.
        SDCardUtil.createFile2SDCard(defaultDir + "com.ralbetec.jalnoren/mov/" + lan + "/", "mov2.tmp");
        String filePath = defaultDir + "com.ralbetec.jalnoren/mov/" + lan + "/" + "mov2.mp4";

        BBLogUtil.e(TAG, "保存时间戳" + timeStamp);
        // The cached time is written before the download, while the saved time waits for success;
        // downloadDefaultVideo compares the two to detect an unfinished download.
        VideoCacheStore.saveCachedValue(lan, String.valueOf(timeStamp));
        DownloadManager.download(videoPath, filePath, new DownloadManagerImpl() {

            @Override
            public void onCompleted(BaseDownloadTask task, DownloadInfo downloadInfo) {
                super.onCompleted(task, downloadInfo);
                BBLogUtil.e(TAG, "下载默认视频完成：" + downloadInfo.getFilePath());
                // The video on disk is now the one of this day; the marker of an unfinished download goes.
                VideoCacheStore.saveSavedTime(lan, String.valueOf(timeStamp));
                SDCardUtil.deleteFile4SDCard(defaultDir + "com.ralbetec.jalnoren/mov/" + lan + "/", "mov2.tmp");
            }

            @Override
            public void onFailed(BaseDownloadTask task, DownloadInfo downloadInfo, int responseCode, String errorMessage) {
                super.onFailed(task, downloadInfo, responseCode, errorMessage);
                // On failure neither the times nor the marker are reset, so the cached and saved
                // times differ and the next check downloads again.
                BBLogUtil.e(TAG, "下载默认视频失败：" + errorMessage);
            }
        });
    }

    /**
     * 根据配置的概率随机选择一个素材
     */
    public void selectByProbability() {
        if (ApkUtil.isInternationalApp()) {
            return;
        }
        BBLogUtil.e(TAG, "确认素材");
        List<SplashDataBean.SplashBean> list = getLocalDataList();
        // The saved list is filtered again here, so an entry that has ended since it was
        // downloaded is not picked.
        list = filterValidData(list);
        // The seed is drawn once, when the singleton is built, so every call in one process uses
        // the same value from 0 to 99.
        BBLogUtil.e(TAG, "当前seed的值为 【" + randomSeed + " 】");
        if (list.isEmpty()) {
            return;
        }
        // Probabilities form a running total that is compared with the seed. With probabilities 30
        // and 50 and seed 45, the first fails (45 > 30), the total becomes 30, and the second is
        // picked (45 <= 80). If the seed exceeds the sum, nothing is picked and currentBean keeps
        // its earlier value.
        int total = 0;
        for (SplashDataBean.SplashBean bean : list) {
            // The test uses <=, so a seed of 0 picks the first entry even if its probability is 0.
            if (randomSeed <= (total + bean.getProbability())) {
                currentBean = bean;
                break;
            }
            total += bean.getProbability();
        }
    }
}
