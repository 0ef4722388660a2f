/*
 * Singleton that keeps three caches as Gson JSON strings stored through SpUtil. They hold
 * per-channel video lists, the last played video and its progress per channel, and downloaded
 * video records keyed by video id with the time each was cached. Each getter parses its key once
 * into an in-memory map and returns that same map later. It falls back to an empty HashMap when
 * nothing is stored or parsing fails. Writers change that map and rewrite the whole of it as JSON.
 * Local files are found by hashing a URL's last path segment and asking VideoDownloadHelper for
 * the matching path.
 */
package com.jalnoren.plugin.videool.manager;

import android.text.TextUtils;
import android.util.Pair;

import com.jalnoren.plugin.downloadmanager.helper.VideoDownloadHelper;
import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.plugin.videool.bean.VideoOlItemBean;
import com.jalnoren.utils.MD5;
import com.jalnoren.utils.SdUtil;
import com.jalnoren.utils.SpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 描述：视频数据缓存
 */
public class VideoCacheManager {

    public static final String cacheKey = "VIDEO_CACHE";
    public static final String lastPositionKey = "VIDOE_LAST_POSITION";
    public static final String fileCacheKey = "VIDEO_FILE_CACHE";

    private static VideoCacheManager instance;

    /**
     * Each of the three maps stays null until its getter first loads it; clearAllCache sets them
     * back to null.
     */
    private Map<String, List<VideoOlItemBean>> videoListCache = null;
    private Map<String, Pair<String, Long>> lastPositionCache = null;
    /**
     * Keyed by video id; the Long is the System.currentTimeMillis value taken when cacheVideo
     * stored the item.
     */
    private Map<String, Pair<Long, VideoItemBean>> fileCache = null;

    private VideoCacheManager() {}

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static VideoCacheManager getInstance() {
        if (instance == null) {
            synchronized (VideoCacheManager.class) {
                if (instance == null) {
                    instance = new VideoCacheManager();
                }
            }
        }
        return instance;
    }


    /**
     * Writes straight to storage without replacing the in-memory fileCache, so getFileCache keeps
     * returning the map it already loaded. Null is stored as an empty string, which the getter
     * reads as no cache.
     */
    public synchronized void saveFileCache(Map<String, Pair<Long, VideoItemBean>> cache) {
        if (cache == null) {
            SpUtil.putString(fileCacheKey, "");
            return;
        }
        SpUtil.putString(fileCacheKey, new Gson().toJson(cache));
    }

    public synchronized Map<String, Pair<Long, VideoItemBean>> getFileCache() {
        if (fileCache == null) {
            String json = SpUtil.getString(fileCacheKey, "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                    // the nested Map and Pair values instead of plain maps.
                    fileCache = new Gson().fromJson(json, new TypeToken<Map<String, Pair<Long, VideoItemBean>>>() {
                    }.getType());
                } catch (Exception e) {
                    // Unparsable JSON is blanked so later loads start empty instead of failing
                    // again.
                    SpUtil.putString(fileCacheKey, "");
                }
            }
        }
        // Covers three cases: nothing stored, a failed parse, and JSON that Gson parses to null.
        if (fileCache == null) {
            fileCache = new HashMap<>();
        }
        return fileCache;
    }

    public synchronized Map<String, Pair<String, Long>> getLastPositionCache() {
        if (lastPositionCache == null) {
            String json = SpUtil.getString(lastPositionKey, "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    lastPositionCache = new Gson().fromJson(json, new TypeToken<Map<String, Pair<String, Long>>>() {
                    }.getType());
                } catch (Exception e) {
                    SpUtil.putString(lastPositionKey, "");
                }
            }
        }
        if (lastPositionCache == null) {
            lastPositionCache = new HashMap<>();
        }
        return lastPositionCache;
    }

    public synchronized Map<String, List<VideoOlItemBean>> getVideoListCache() {
        if (videoListCache == null) {
            String json = SpUtil.getString(cacheKey, "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    videoListCache = new Gson().fromJson(json, new TypeToken<Map<String, List<VideoOlItemBean>>>() {
                    }.getType());
                } catch (Exception e) {
                    SpUtil.putString(cacheKey, "");
                }
            }
        }
        if (videoListCache == null) {
            videoListCache = new HashMap<>();
        }
        return videoListCache;
    }

    /**
     * Replaces the whole list for the channel, and the entire map is serialized again on every
     * save.
     */
    public synchronized void saveVideoList(String channelTag, List<VideoOlItemBean> list) {
        Map<String, List<VideoOlItemBean>> cache = getVideoListCache();
        cache.put(channelTag, list);
        SpUtil.putString(cacheKey, new Gson().toJson(cache));
    }

    /**
     * One entry per list (channelTag): the video last played in it and its progress in ms; saving
     * again overwrites them.
     */
    public synchronized void saveLastPosition(String channelTag, String videoId, Long progress) {
        // Pair.first is the video id and Pair.second the progress; a null channelTag is a valid
        // HashMap key.
        Map<String, Pair<String, Long>> cache = getLastPositionCache();
        cache.put(channelTag, new Pair<>(videoId, progress));
        SpUtil.putString(lastPositionKey, new Gson().toJson(cache));
    }

    /**
     * True when a file for either of the item's URLs exists on disk.
     */
    public boolean hasLocalFile(VideoItemBean item) {
        return !TextUtils.isEmpty(getLocalVideoPath(item));
    }

    public synchronized void removeLastPosition(String channelTag) {
        Map<String, Pair<String, Long>> cache = getLastPositionCache();
        cache.remove(channelTag);
        SpUtil.putString(lastPositionKey, new Gson().toJson(cache));
    }

    /**
     * Returns the path only if VideoDownloadHelper maps the hash to a path and a file is actually
     * there; otherwise it returns null.
     */
    public String findExistingFile(String md5) {
        if (TextUtils.isEmpty(md5)) {
            return null;
        }
        String fileName = VideoDownloadHelper.getFilePath(null, md5);
        if (!TextUtils.isEmpty(fileName) && new File(fileName).exists()) {
            return fileName;
        }
        return null;
    }

    public String getLocalVideoPath(VideoItemBean item) {
        if (item == null) {
            return null;
        }

        // The Ali URL's file is preferred and the plain URL is the fallback; the result is null if
        // neither exists.
        String aliUrl = findExistingFile(getUrlMd5(item.getAliUrl()));
        if (!TextUtils.isEmpty(aliUrl)) {
            return aliUrl;
        }

        String url = findExistingFile(getUrlMd5(item.getUrl()));
        if (!TextUtils.isEmpty(url)) {
            return url;
        }

        return null;

    }

    public synchronized void cacheVideo(VideoItemBean item) {
        Map<String, Pair<Long, VideoItemBean>> cache = getFileCache();
        // Saving the same video id again replaces its entry and refreshes its timestamp; item must
        // not be null.
        cache.put(item.getVideoId(), new Pair<Long, VideoItemBean>(System.currentTimeMillis(), item));
        SpUtil.putString(fileCacheKey, new Gson().toJson(cache));
    }

    public synchronized Pair<String, Long> getLastPosition(String channelTag) {
        // Returns null when the channel has no saved position.
        return getLastPositionCache().get(channelTag);
    }

    public synchronized List<VideoOlItemBean> getVideoList(String channelTag) {
        return getVideoListCache().get(channelTag);
    }

    public String getUrlMd5(String url) {
        // Only the text after the last slash is hashed, query included: "a/b/c.mp4?t=1" hashes
        // "c.mp4?t=1". An empty URL or one without a slash gives null, which findExistingFile
        // turns into null.
        if (!TextUtils.isEmpty(url) && url.contains("/")) {
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            return MD5.md5For32BitLowercase(fileName);
        }
        return null;
    }


    /**
     * Runs on a new thread and returns at once. Deletes the files recorded in the file cache, then
     * blanks all three keys and drops the maps held in memory.
     */
    public static void clearAllCache() {

        new Thread() {


            @Override
            public void run() {
                super.run();

                // Uses the same monitor as the synchronized methods, so other cache calls wait
                // until the reset finishes; the nested getInstance() calls re-enter the lock.
                synchronized (getInstance()) {
                    try {
                        Map<String, Pair<Long, VideoItemBean>> cache = getInstance().getFileCache();
                        if (cache != null && !cache.isEmpty()) {
                            Set<String> keys = cache.keySet();
                            for (String key : keys) {
                                Pair<Long, VideoItemBean> value = cache.get(key);
                                if (value != null) {
                                    // Each recorded video's file is located the same way playback
                                    // looks it up, from its current URLs.
                                    SdUtil.deleteFolderFile(getInstance().getLocalVideoPath(value.second), true);
                                }
                            }
                        }

                    } catch (Exception e) {
                        // A failure while deleting is only printed, and the storage reset below
                        // still runs.
                        e.printStackTrace();
                    }

                    SpUtil.putString(fileCacheKey, "");
                    SpUtil.putString(cacheKey, "");
                    SpUtil.putString(lastPositionKey, "");
                    // With the fields nulled, the next getter reloads from the now-blank keys and
                    // gets an empty map. Maps handed out before this no longer back the cache.
                    getInstance().fileCache = null;
                    getInstance().videoListCache = null;
                    getInstance().lastPositionCache = null;
                }
            }
        }.start();


    }
}
